package com.jalvono.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.db.DBBrandModel;

import java.util.List;

/**
 * 品牌列表: 按首字母分组的粘性头部, 品牌图标用 BaseActivity 的 mToolBitmap 加载.
 * Each row is its own section. The header id comes from the row's first letter, so consecutive
 * rows with the same letter share one sticky header.
 */
public class MyBrandAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {
	private Context mContext;
	private int[] sectionIndices;
	private Character[] sectionsLetters;

	private List<DBBrandModel> mData;

	/**
	 * Brandid of the chosen brand, shown with the selected background. null leaves the row
	 * background alone; "0" (the "不限" row) is never highlighted.
	 */
	public String selectedBrandId;

	private int[] getSectionIndices() {
		int[] sections;
		if (mData == null) {
			sections = new int[0];
		} else {

			// Section i starts at row i.
			sections = new int[mData.size()];
			for (int i = 0; i < mData.size(); i++) {
				sections[i] = i;
			}
		}

		return sections;
	}

	/**
	 * One letter per row, so index i is also the list position. A null or empty Brandletters
	 * falls back to '#', which groups that row with the placeholder.
	 */
	public Character[] getStartingLetters() {
		Character[] letters = new Character[sectionIndices.length];
		for (int i = 0; i < sectionIndices.length; i++) {
			try {
				letters[i] = mData.get(i).Brandletters
						.charAt(0);
			} catch (Exception e) {
				letters[i] = '#';
			}
		}
		return letters;
	}

	/**
	 * context must be a BaseActivity: its mToolBitmap loads the brand icons.
	 */
	public MyBrandAdapter(Context context, List<DBBrandModel> data) {
		this.mContext = context;
		this.mData = data;
		sectionIndices = getSectionIndices();
		sectionsLetters = getStartingLetters();
	}

	@Override
	public int getCount() {
		if (this.mData == null) {
			return 0;
		}
		return this.mData.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = convertView == null ? LayoutInflater
				.from(mContext).inflate(R.layout.item_istview, null)
				: convertView;
		TextView textView1 = (TextView) convertView
				.findViewById(R.id.textView1);
		ImageView imageView1 = (ImageView) convertView
				.findViewById(R.id.imageView1);

		// Recycled rows keep their old background, so both branches must set one.
		if (selectedBrandId != null) {
			if (mData.get(position).Brandid
					.equals(selectedBrandId)
					&& !selectedBrandId.equals("0")) {
				convertView.findViewById(R.id.linearLayoutbg)
						.setBackgroundResource(R.drawable.bg_filter_selected);
			} else {
				convertView.findViewById(R.id.linearLayoutbg)
						.setBackgroundResource(R.color.transparent);
			}
		}

		// Recycled rows keep their earlier visibility, so the icon is shown or hidden
		// explicitly for every row.
		if (TextUtils.isEmpty(mData.get(position).IcoImg)) {
			imageView1.setVisibility(View.GONE);
		} else {
			imageView1.setVisibility(View.VISIBLE);
			((BaseActivity) mContext).mToolBitmap.display(
					imageView1, "http://apiv2.carsite.example/carico/" + mData.get(position).IcoImg);
		}
		textView1.setText(mData.get(position).Brandname);
		return convertView;
	}

	/**
	 * Takes a letter (as a char code, e.g. 'B'): returns the first row whose upper-cased pinyin
	 * starts with it, or -1 when no brand matches.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mData.get(i).getBrandpinyin();
			if (!TextUtils.isEmpty(sortStr) && sortStr.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Because sectionIndices[i] equals i, the first entry greater than p is p+1, so p is
		// returned. Positions past the end map to the last section.
		for (int i = 0; i < sectionIndices.length; i++) {
			if (position < sectionIndices[i]) {
				return i - 1;
			}
		}
		return sectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return sectionsLetters;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the character code of the first letter. Rows without letters all
		// get 0 and share one header.
		long headerId = 0;
		try {
			headerId = mData.get(position).Brandletters
					.charAt(0);
		} catch (Exception e) {
		}
		return headerId;
	}

	@Override
	public View getHeaderView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.header, parent, false);
		}
		TextView txt = (TextView) convertView.findViewById(R.id.text1);
		char headerChar = '#';
		try {
			headerChar = mData.get(position).Brandletters
					.charAt(0);
		} catch (Exception e) {

		}
		txt.setText(String.valueOf(headerChar));
		return convertView;
	}

}
