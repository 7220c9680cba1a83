package com.jalvono.salecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.my.CaoGaoActivity;
import com.jalvono.my.MyMainActivity;
import com.jalvono.salecar.salecar_fragment.SaleCarNetMainActivity;

import org.junit.Test;

public class SaleDraftTest extends SaleJobTest {

	static SaleCarNetMainActivity newSale(int photos) {
		SalecarMainActivity tab = tab(start(MainActivity.class), "卖车", SalecarMainActivity.class);
		click(tab, R.id.linearLayou1);
		SaleCarNetMainActivity sale = follow(tab, SaleCarNetMainActivity.class);
		int[] pics = { R.id.pic1, R.id.pic2, R.id.pic3, R.id.pic4 };
		for (int i = 0; i < photos; i++) {
			photo(sale, pics[i]);
		}
		return sale;
	}

	/** Leaves the sale through the title's back button and its dialog. */
	static void leave(SaleCarNetMainActivity sale) {
		click(sale, R.id.left);
		assertEquals("是否退出?会为您保存至草稿箱", message());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(sale.isFinishing());
	}

	static CaoGaoActivity drafts() {
		MyMainActivity my = tab(start(MainActivity.class), "我的", MyMainActivity.class);
		click(my, R.id.caogao);
		return follow(my, CaoGaoActivity.class);
	}

	static String field(SaleCarNetMainActivity sale, int id) {
		return ((TextView) sale.findViewById(id)).getText().toString();
	}

	/** A left sale with four photos becomes a draft (three photos do not); the draft reopens at its photos and base information, keeps an edit and can be deleted. */
	@Test
	public void aLeftSaleIsKeptAsDraftThatReopensWhereItStoppedAndCanBeDeleted() {
		login("13800000001");
		leave(newSale(3));
		SaleCarNetMainActivity sale = newSale(4);
		click(sale, R.id.btnPicNext);
		click(sale, R.id.txtCarBrand);
		car(sale, 1, 0, 1); // 宝马3系 2016款
		click(sale, R.id.txtRegistrationTime);
		date(2016, 8, 1);
		type(sale, R.id.txtKmnumber, "2.5");
		type(sale, R.id.txtCarPrice, "21");
		click(sale, R.id.txtCarColor);
		choose(1);
		leave(sale);
		assertEquals("已存入草稿箱", toast());

		CaoGaoActivity list = drafts();
		ListView rows = (ListView) list.findViewById(R.id.customListView1);
		assertEquals(1, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
		assertTrue(text(list).contains("宝马3系 2016款 328Li 豪华设计套装\n￥21万元\n2.5万公里/2016-08-01"));
		item(rows, 1);
		SaleCarNetMainActivity again = follow(list, SaleCarNetMainActivity.class);
		assertEquals("4/18", field(again, R.id.photo_num));
		click(again, R.id.btnPicNext);
		assertEquals("宝马3系 2016款 328Li 豪华设计套装 2016-08-01 2.5 21 白色", field(again, R.id.txtCarBrand) + " " + field(again, R.id.txtRegistrationTime)
				+ " " + field(again, R.id.txtKmnumber) + " " + field(again, R.id.txtCarPrice) + " " + field(again, R.id.txtCarColor));
		type(again, R.id.txtCarPrice, "19.8");
		leave(again);
		assertEquals("保存编辑", toast());

		list = drafts();
		rows = (ListView) list.findViewById(R.id.customListView1);
		assertTrue(text(list).contains("￥19.8万元"));
		View row = rows.getAdapter().getView(1, null, rows);
		rows.getOnItemLongClickListener().onItemLongClick(rows, row, 1, 1);
		assertEquals("是否删除此条", message());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("已删除", toast());
		assertEquals(0, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
	}
}
