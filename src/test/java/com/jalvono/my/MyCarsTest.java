/*
 * Covers a user's car lists (on sale, sold and in audit) and an inspector's audit of pending cars.
 * Cars are seeded straight into Store in chosen sale states with freshCar, and each action is
 * checked both in the list and in the Store record. The row helpers build rows from the adapter
 * rather than from laid-out children, so they work whatever the screen shows. names gives the car
 * names in adapter order, and the other helpers find a row by its name through it.
 */
package com.jalvono.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.android.R;
import com.jalvono.buycar.CertifiedCarDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** My cars on sale / sold / in audit, and the inspector's audit of pending cars. */
public class MyCarsTest extends MyBaseTest {

	/** Row i (without the list's header) as the adapter draws it. */
	static View row(ListView lv, int i) {
		// A null convert view makes the adapter build a new row each call, with its button
		// listeners, and the header count shifts i past the header.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	static List<String> names(ListView lv) {
		List<String> out = new ArrayList<>();
		// Header and footer rows are left out of the count, so i runs over car rows only.
		for (int i = 0; i < lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount(); i++) {
			out.add(((TextView) row(lv, i).findViewById(R.id.car_name)).getText().toString());
		}
		return out;
	}

	static String rowText(ListView lv, String name, int id) {
		// The name must be in the list; its index in names is the row index.
		return ((TextView) row(lv, names(lv).indexOf(name)).findViewById(id)).getText().toString();
	}

	static void tapRow(ListView lv, String name) {
		int i = names(lv).indexOf(name);
		// The click position counts the header, as the list's own clicks do, while the id passed
		// is the plain car index.
		lv.performItemClick(row(lv, i), i + lv.getHeaderViewsCount(), i);
	}

	static void longPress(ListView lv, String name) {
		int i = names(lv).indexOf(name);
		// The long-click listener is called directly, with the same position and id as tapRow.
		lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, i), i + lv.getHeaderViewsCount(), i);
	}

	@Test
	public void myCarsAreMarkedSoldTakenDownAndDeletedAfterAFailedAudit() {
		JsonObject u = freshUser("1");
		JsonObject a = freshCar(u, "2", "甲车");
		JsonObject b = freshCar(u, "2", "乙车");
		JsonObject c = freshCar(u, "1", "丙车");
		// A failed-audit car carries the reason that the audit list shows.
		c.addProperty("auditInfo", "照片不清晰");
		freshCar(u, "0", "丁车");
		login(Store.s(u, "mobile"));
		MyMainActivity my = myTab(MyMainActivity.class);

		MyInSaleActivity onSale = click(my, R.id.onsale, MyInSaleActivity.class);
		ListView lv = onSale.findViewById(R.id.custom_lv);
		waitUntil(() -> names(lv).size() == 2);
		assertEquals("在售车辆 ￥16.90万元", tv(onSale, R.id.mid) + " " + rowText(lv, "甲车", R.id.car_price));
		row(lv, names(lv).indexOf("甲车")).findViewById(R.id.yishou).performClick();
		answer("确定此车是否已售？", DialogInterface.BUTTON_POSITIVE);
		toastIs("操作成功");
		// With the sold car gone from the list, row 0 is the other car on sale.
		row(lv, 0).findViewById(R.id.bianji).performClick();
		answer("是否确定下架此车？", DialogInterface.BUTTON_POSITIVE);
		toastIs("下架成功");
		// The list is empty; marking sold stored state 3 and taking down stored state 6.
		assertEquals("[] 3 6", names(lv) + " " + Store.s(a, "salestatus") + " " + Store.s(b, "salestatus"));

		MyInSaleActivity sold = click(my, R.id.saled, MyInSaleActivity.class);
		ListView slv = sold.findViewById(R.id.custom_lv);
		waitUntil(() -> names(slv).size() == 1);
		// A row in the sold list hides its sold button.
		assertEquals("[甲车] " + View.INVISIBLE, names(slv) + " " + row(slv, 0).findViewById(R.id.yishou).getVisibility());

		MyInSaleActivity audit = click(my, R.id.shenhe, MyInSaleActivity.class);
		ListView alv = audit.findViewById(R.id.custom_lv);
		// The audit list shows both the car in audit and the one that failed.
		waitUntil(() -> names(alv).size() == 2);
		assertEquals("审核中 审核未通过 照片不清晰", rowText(alv, "丁车", R.id.bianji) + " " + rowText(alv, "丙车", R.id.bianji) + " "
				+ rowText(alv, "丙车", R.id.reason));
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		longPress(alv, "丁车");
		// Long-pressing the car still in audit opens no dialog; only the failed car offers
		// deletion.
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
		longPress(alv, "丙车");
		answer("是否删除?", DialogInterface.BUTTON_POSITIVE);
		toastIs("删除成功");
		assertEquals("[丁车]", names(alv).toString());
		// Deletion removes the record from Store as well.
		assertNull(Store.get("cars", Store.s(c, "id")));

		tapRow(alv, "丁车");
		CertifiedCarDetailsActivity car = follow(audit, CertifiedCarDetailsActivity.class);
		assertEquals("0", car.getIntent().getStringExtra("shopTag"));
		waitUntil(() -> text(car).contains("丁车"));
	}

	@Test
	public void anInspectorRejectsOnePendingCarWithAnOpinionAndPassesAnother() {
		JsonObject owner = freshUser("1");
		JsonObject x = freshCar(owner, "0", "待审甲");
		JsonObject y = freshCar(owner, "0", "待审乙");
		// Logging in as a new inspector-like user gives the 我的 tab its shenhecar entry.
		login(Store.s(freshUser("3"), "mobile"));
		MyMainActivity my = myTab(MyMainActivity.class);
		WaitauditActivity wait = click(my, R.id.shenhecar, WaitauditActivity.class);
		ListView lv = wait.findViewById(R.id.custom_lv);
		waitUntil(() -> names(lv).contains("待审甲") && names(lv).contains("待审乙"));

		tapRow(lv, "待审甲");
		CertifiedCarDetailsActivity car = follow(wait, CertifiedCarDetailsActivity.class);
		// Reached from the pending list, the details screen gets QC and shopTag extras whose
		// joined values read "QC zj".
		assertEquals("QC zj", car.getIntent().getStringExtra("QC") + " " + car.getIntent().getStringExtra("shopTag"));
		waitUntil(() -> text(car).contains("待审甲"));
		assertTrue(car.findViewById(R.id.butongguo).isShown());
		car.findViewById(R.id.butongguo).performClick();
		AlertDialog opinion = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) opinion.findViewById(R.id.editText1)).setText("里程表有改动");
		opinion.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the dialog's button posted before the toast is checked.
		shadowOf(Looper.getMainLooper()).idle();
		toastIs("操作成功");
		assertTrue(car.isFinishing());
		// Rejecting stores state 1 and the typed opinion as the audit info.
		assertEquals("1 里程表有改动", Store.s(x, "salestatus") + " " + Store.s(x, "auditInfo"));
		// Resuming the pending list reloads it, so the rejected car drops out.
		resume(wait);
		waitUntil(() -> !names(lv).contains("待审甲"));

		tapRow(lv, "待审乙");
		CertifiedCarDetailsActivity car2 = follow(wait, CertifiedCarDetailsActivity.class);
		AuditPassActivity pass = click(car2, R.id.tongguo, AuditPassActivity.class);
		// The pass screen receives the car's Store id as carid.
		assertEquals(Store.s(y, "id"), pass.getIntent().getStringExtra("carid"));
		type(pass, R.id.editText1, "车况良好");
		clearToasts();
		pass.findViewById(R.id.btn_submit).performClick();
		toastIs("操作成功");
		assertTrue(pass.isFinishing());
		// Passing the audit puts the car on sale, state 2.
		assertEquals("2", Store.s(y, "salestatus"));
		resume(wait);
		waitUntil(() -> !names(lv).contains("待审乙"));
	}
}
