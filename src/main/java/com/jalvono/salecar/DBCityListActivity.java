/*
 * Lets the user pick a province and then a city from the local database, and returns the choice to
 * the caller with result code 10. Provinces are loaded and sorted once in setListener. The same
 * sorted list backs both the province adapter and the slide-bar lookup, so a letter maps straight
 * to a row index. Clicking a province queries its cities and fills the second list; clicking a
 * city, or a row that means no limit, builds the result intent and finishes. The chosen province
 * and city sit in static fields, so the city handler reads the province set by the earlier
 * province click.
 */
package com.jalvono.salecar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.db.DBCityModel;
import com.jalvono.db.DBProvinceModel;
import com.jalvono.salecar.salecar_fragment.SaleCarNetMainActivity;
import com.jalvono.view.SlideBar;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DBCityListActivity extends BaseActivity {
	private ListView mListView1;
	private ListView mListView2;
	private MyProvlistAdapter myAdapterProvince;
	/**
	 * Static, so every instance of this activity shares the selection; the two click handlers set
	 * it and the result builders read it.
	 */
	static DBProvinceModel selectedProvince;
	static DBCityModel selectedCity;
	/**
	 * Taken from the "citylist" extra. "salecar" drops the first province and adds no no-limit
	 * city row. Any other non-empty value adds that row. Null or empty adds neither.
	 */
	private String tag;
	private SlideBar mSlideBar;
	@Override
	public void setView() {
		setContentView(R.layout.citylist);
		tag=getIntent().getStringExtra("citylist");
	}



	@Override
	public void initView() {
		setLeft();
		setMid("城市列表");
		mListView1 = (ListView) findViewById(R.id.listView1);
		mListView2 = (ListView) findViewById(R.id.listView2);
		mSlideBar = (SlideBar) findViewById(R.id.slideBar);
	}

	@Override
	public void setListener() {
		try {
			// A DbException from this load or the later setup lands in the outer catch, which only
			// logs it, so the lists are then left without adapters or listeners.
			final List<DBProvinceModel> listProvince =	mToolDb.findAll(DBProvinceModel.class);
			Collections.sort(listProvince, new Comparator<DBProvinceModel>() {
				// Orders by the first character of the letters field only, and a pair counts as
				// equal when either side's letters are empty. Collections.sort is stable, so two
				// provinces starting with 'H' keep their database order.
				@Override
				public int compare(DBProvinceModel lhs, DBProvinceModel rhs) {
					int flag = 0;
					if (!TextUtils.isEmpty(lhs.getProvinceletters()) && !TextUtils.isEmpty(rhs.getProvinceletters())) {
						int asc = lhs.getProvinceletters().charAt(0) - rhs.getProvinceletters().charAt(0);
						if (asc < 0) {
							flag = -1;
						} else if (asc > 0) {
							flag = 1;
						}
					}
					return flag;
				}
			});
			 // The removal acts on the same list that the adapter and the slide-bar handler use,
			 // so row indices in both stay aligned.
			 if("salecar".equals(tag)){
				 listProvince.remove(0);
				 myAdapterProvince = new MyProvlistAdapter(listProvince);
			 }else{
				 myAdapterProvince = new MyProvlistAdapter(listProvince);
			 }
			
			mListView1.setAdapter(myAdapterProvince);
			mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
				// Scans from the top and jumps to the first province whose upper-cased initial
				// equals the touched letter; with no match the list does not move. Any exception,
				// such as one from a province without letters, is swallowed, so one bad row cannot
				// break the touch handling.
				@Override
				public void onTouchLetterChange(MotionEvent event, String letter) {
					try {
						for (int i = 0; i < listProvince.size(); i++) {
							if (listProvince.get(i).getProvinceletters().toUpperCase().charAt(0) == letter.charAt(0)) {// 首字母相同
								mListView1.setSelection(i);
								return;
							}
						}
					} catch (Exception e) {

					}

				}
			});
			mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					selectedProvince = (DBProvinceModel) parent.getItemAtPosition(position);
					// Row 0 returns empty names with both ids "0", except in the sale flow, where
					// the first entry was removed and row 0 is a real province.
					if (position == 0 && !"salecar".equals(tag)) {
						Intent intent = new Intent(mActivity, SaleCarNetMainActivity.class);
						intent.putExtra("Province", "");
						intent.putExtra("City", "");
						intent.putExtra("provinceId", "0");
						intent.putExtra("cityId", "0");
						setResult(10, intent);
						finish();
					} else {
						try {
							// Cities are filtered by the clicked province's id. The list is
							// rebuilt on every province click and replaces the previous city
							// adapter.
							List<DBCityModel> listCity = mToolDb.findAll(Selector.from(DBCityModel.class).where("ProvinceId", "=", selectedProvince.Provinceid));
							DBCityModel dbCityModel=new DBCityModel();
							// The no-limit row goes in at index 0 with city id "0", so picking it
							// leads to getCarModelId, which returns the province with an empty
							// city.
							if(tag != null && !"".equals(tag)){
								if(!"salecar".equals(tag)){
									dbCityModel.Cityid="0";
									dbCityModel.Cityname="不限";
									listCity.add(0,dbCityModel);
									System.out.println("添加不限到城市列表");
								}
							}
							mListView2.setVisibility(View.VISIBLE);
							MyCityAdapter adapter = new MyCityAdapter(listCity);
							mListView2.setAdapter(adapter);
							myAdapterProvince.notifyDataSetChanged();
						} catch (DbException e) {
							e.printStackTrace();
						}

					}
				}
			});
			mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					selectedCity = (DBCityModel) parent.getItemAtPosition(position);
					// The branch is chosen by name text, not by id, so any city whose name
					// contains the no-limit text returns the whole province.
					if (selectedCity.getCityname().contains("不限")) {
						getCarModelId();
					} else {
						// Returns both names and both ids with result code 10, the code that
						// Salecar8minActivity's result handler looks for.
						Intent intent = new Intent(mActivity, SaleCarNetMainActivity.class);
						intent.putExtra("Province", selectedProvince.Provincename);
						intent.putExtra("City", selectedCity.Cityname);
						intent.putExtra("provinceId", selectedProvince.getProvinceid());
						intent.putExtra("cityId", selectedCity.getCityid());
						setResult(10, intent);
						finish();
					}
				}
			});
			mListView1.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Only a fling of the province list hides the city list. A slow drag leaves
					// it visible.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
						mListView2.setVisibility(View.GONE);
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}
			});
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the result for a whole province: name and id from selectedProvince, an empty city
	 * name and city id "0", then finishes with code 10.
	 */
	void getCarModelId() {
		Intent intent = new Intent(mActivity, SaleCarNetMainActivity.class);
		intent.putExtra("Province", selectedProvince.Provincename);
		intent.putExtra("City", "");
		intent.putExtra("provinceId", selectedProvince.getProvinceid());
		intent.putExtra("cityId", "0");
		setResult(10, intent);
		finish();
	}

	/**
	 * Cancels the inherited bitmap tool's work only when that tool exists.
	 */
	@Override
	public void cleanBitmaptools() {
		if (null != mToolBitmap) {
			mToolBitmap.cancel();
		}
	}

	/**
	 * Plain adapter over the city list built in the province click handler; each row shows the
	 * city name and reuses a recycled view when one is passed in.
	 */
	private class MyCityAdapter extends BaseAdapter {
		private List<DBCityModel> mData;

		public MyCityAdapter(List<DBCityModel> listCity) {
			mData = listCity;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_istview, null);
			}
			TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
			textView1.setText(mData.get(position).getCityname());
			return convertView;
		}

	}

	/**
	 * Province adapter that also acts as a section indexer and a sticky-header source. Every row
	 * is its own section, and a row's header id is its initial.
	 */
	private class MyProvlistAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
		private List<DBProvinceModel> mData;
		private int[] sectionIndices;
		private Character[] sectionsLetters;

		/**
		 * Returns the identity mapping 0..n-1, so section i starts at row i; five provinces yield
		 * {0,1,2,3,4}.
		 */
		private int[] getSectionIndices() {
			int[] sectionIndices = new int[mData.size()];
			for (int i = 0; i < mData.size(); i++) {
				sectionIndices[i] = i;
			}
			return sectionIndices;
		}

		/**
		 * Collects the first character of each row's letters, one per section, in list order.
		 * sectionIndices must be filled first, because its length sizes this array.
		 */
		private Character[] getStartingLetters() {
			Character[] letters = new Character[sectionIndices.length];
			for (int i = 0; i < sectionIndices.length; i++) {
				letters[i] = mData.get(i).getProvinceletters().charAt(0);
			}
			return letters;
		}

		public MyProvlistAdapter(List<DBProvinceModel> listProvince) {
			mData = listProvince;
			sectionIndices = getSectionIndices();
			sectionsLetters = getStartingLetters();
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_istview, null);
			}
			TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
			textView1.setText(mData.get(position).getProvincename());
			return convertView;
		}

		@Override
		public int getPositionForSection(int section) {
			// Clamps the section into range: with five sections, 7 becomes 4 and -2 becomes 0.
			// Because the indices are the identity, the result equals the clamped section.
			if (section >= sectionIndices.length) {
				section = sectionIndices.length - 1;
			} else if (section < 0) {
				section = 0;
			}
			return sectionIndices[section];
		}

		@Override
		public int getSectionForPosition(int position) {
			// Returns the last section starting at or before the position. With identity starts,
			// position 2 first fails at i = 3 and yields 2, and any position past the end yields
			// the last section.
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
			// Uses the character code of the initial, so adjacent rows sharing a letter get the
			// same id and fall under one header.
			return mData.get(position).getProvinceletters().charAt(0);
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.header, parent, false);
			}
			TextView txt = (TextView) convertView.findViewById(R.id.text1);
			// The header shows the same initial that getHeaderId is built from, so the text and
			// the grouping agree.
			char headerChar = mData.get(position).getProvinceletters().charAt(0);
			txt.setText(String.valueOf(headerChar));

			return convertView;
		}
	}
}
