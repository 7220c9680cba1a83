/*
 * Presents a two-step picker: a province list fetched from the server and sorted by the first
 * letter of each province code, then a second list with the cities of the tapped province. Tapping
 * a city returns its names and codes to the calling activity with result code 1001 and closes the
 * screen. initView starts the request, and its success callback fills provlists and sets the
 * province adapter. The province click sets selectedProvince and carCityLists, which the city
 * click then reads, so a city can only be chosen after a province. The side letter bar jumps the
 * province list to a letter, and a fling on the province list hides the city list.
 */
package com.jalvono.home;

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
import android.widget.Toast;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.CityList;
import com.jalvono.bean.CityMessage;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.view.SlideBar;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 城市列表界面
 */
public class FmCitySelect extends BaseActivity{
	private ListView mListView1, mListView2;
	private SlideBar mSlideBar;
	private MyCityAdapter myCityAdapter;
	private List<CityList> provlists;
	private List<CityMessage> carCityLists;
	/*选中的城市*/
	private CityMessage selectedCity;
	/*选中的省*/
	private CityList selectedProvince;
	@Override
	public void setView() {
		setContentView(R.layout.citylist);
		setLeft();
		setMid("城市列表");
	}

	@Override
	public void initView() {
		mListView1 = (ListView) findViewById(R.id.listView1);
		mListView2 = (ListView) findViewById(R.id.listView2);
		mSlideBar = (SlideBar) findViewById(R.id.slideBar);

		postDataCity();
	}

	@Override
	public void setListener() {
		mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
			@Override
			public void onTouchLetterChange(MotionEvent event, String s) {
				// provlists stays null until the request succeeds, so a touch before then throws
				// inside this block and the empty catch leaves the list where it is.
				try {
					for (int i = 0; i < provlists.size(); i++) {
						// The code is upper-cased before it is compared with the touched letter.
						// Because the list is sorted by that first letter, the first match found
						// is the top of that letter's group.
						if (provlists.get(i).getProvince_code().toUpperCase().charAt(0) == (s.charAt(0))) {
							mListView1.setSelection(i);
							break;
						}
					}
				} catch (Exception e) {
				}
			}
		});
		mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				/*当第一条目被点击。取出选中的省*/
				selectedProvince = provlists.get(position);
				/*从省中获取城市list*/
				carCityLists = selectedProvince.getCitys();
				// A new adapter is made on each province click, so the city list always shows only
				// the cities of the last province tapped.
				myCityAdapter = new MyCityAdapter(carCityLists);
				mListView2.setVisibility(View.VISIBLE);
				mListView2.setAdapter(myCityAdapter);
				myCityAdapter.notifyDataSetChanged();
			}
		});

		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				/*当第二条目被点击，并返回数据给调用的activity*/
				selectedCity = carCityLists.get(position);
				// For province "X" and city "Y" this gives "X - Y".
				String cityName = selectedProvince.getProvince() + " "+ "-" + " "+ selectedCity.getCity_name();
				Intent data = new Intent();
				data.putExtra("city", cityName);
				data.putExtra("procinceName", selectedProvince.getProvince());
				data.putExtra("cityName",selectedCity.getCity_name());
				data.putExtra("cityHead", selectedCity.getAbbr());
				data.putExtra("cityCode", selectedCity.getCity_code());
				data.putExtra("engine", selectedCity.getEngine());
				data.putExtra("engineno", selectedCity.getEngineno());
				data.putExtra("classa", selectedCity.getClassa());
				data.putExtra("classno", selectedCity.getClassno());
				// The caller tells this result apart by code 1001, and it reads the extras by the
				// key strings written above, exactly as spelled.
				setResult(1001, data);
				finish();
			}

		});
		mListView1.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a fling hides the city list, so slow drags of the province list leave it
				// shown.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					mListView2.setVisibility(View.GONE);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/*获得所有的城市*/
	private void postDataCity() {
		showProcess(mActivity);
		BaseParams baseParams = new BaseParams(mActivity);
		HttpUtils httpUtils=new HttpUtils();
		//设置访问超时的时间
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.BREAK_RULES+"city", baseParams,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						missProcess(mActivity);
						Toast.makeText(FmCitySelect.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						missProcess(mActivity);
						if(getResultCode(responseInfo)){
							Type type=new TypeToken<List<CityList>>(){}.getType();
							// The obj field is taken from the inherited jsonObject right after
							// getResultCode accepts the response.
							String obj=jsonObject.optString("obj");
							provlists=(List<CityList>) JsonUtil.jsonToList(obj, type);
							/*这里对获得的全部的城市数据按首字母进行排序*/
							Collections.sort(provlists, new Comparator<CityList>() {
								@Override
								public int compare(CityList lhs, CityList rhs) {
									// Only the first character of each code is compared, and an
									// empty code counts as equal to any other. For example, "B…"
									// against "A…" gives a diff of 1 and returns 1.
									// Collections.sort is stable, so provinces that share a letter
									// keep the server's order.
									int comper = 0;
									if (TextUtils.isEmpty(lhs.getProvince_code())
											|| TextUtils.isEmpty(rhs.getProvince_code())) {
										return comper;
									}
									int diff = lhs.getProvince_code().charAt(0)
											- rhs.getProvince_code().charAt(0);
									if (diff < 0) {
										comper = -1;
									} else if (diff > 0) {
										comper = 1;
									}
									return comper;
								}
							});
							// The adapter is built after sorting, so its section letters and
							// header ids follow the sorted order.
							mListView1.setAdapter(new MyProvlistAdapter(provlists));
						}
					}
				});
	}

	@Override
	public void cleanBitmaptools() {
		// mToolBitmap is inherited and is cancelled only when it has been set.
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}

	}

	/*省份界面*/
	private class MyProvlistAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
		private List<CityList> mData;
		private int[] sectionIndices;
		private Character[] sectionsLetters;
		/**
		 * Each row is its own section, so with three provinces the array is {0, 1, 2}.
		 */
		private int[] getSectionIndices() {
			int[] sectionIndices = new int[mData.size()];
			for (int i = 0; i < mData.size(); i++) {
				sectionIndices[i] = i;
			}
			return sectionIndices;
		}

		/**
		 * Entry i is the first character of row i's province code, so section letters can repeat
		 * when provinces share a letter.
		 */
		private Character[] getStartingLetters() {
			Character[] letters = new Character[sectionIndices.length];
			for (int i = 0; i < sectionIndices.length; i++) {
				String stop = mData.get(i).getProvince_code();
				letters[i] = stop.charAt(0);
			}
			return letters;
		}

		public MyProvlistAdapter(List<CityList> data) {
			super();
			mData = data;
			sectionIndices = getSectionIndices();
			sectionsLetters = getStartingLetters();
		}

		@Override
		public int getCount() { return mData.size(); }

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
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.item_istview, null);
			}
			TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
			textView1.setText(mData.get(position).getProvince());
			return convertView;
		}

		@Override
		public int getPositionForSection(int section) {
			// The section is clamped into the array. With three rows, section 5 becomes 2 and maps
			// to position 2.
			if (section >= sectionIndices.length) {
				section = sectionIndices.length - 1;
			} else if (section < 0) {
				section = 0;
			}
			return sectionIndices[section];
		}

		@Override
		public int getSectionForPosition(int position) {
			// Because sectionIndices[i] equals i, the first i above position is position + 1, so
			// the section equals the position. For example, position 1 stops at i = 2 and returns
			// 1.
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
		public long getHeaderId(int paramInt) {
			String caption = mData.get(paramInt).getProvince_code();
			return caption.charAt(0);
		}

		@Override
		public View getHeaderView(int paramInt, View convertView, ViewGroup paramViewGroup) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.header, paramViewGroup, false);
			}
			TextView text = (TextView) convertView.findViewById(R.id.text1);

			String stop = mData.get(paramInt).getProvince_code();
			char c = stop.charAt(0);

			// The header shows the same character that getHeaderId used for grouping.
			text.setText(String.valueOf(c));

			return convertView;
		}

	}

	/*城界面*/
	private class MyCityAdapter extends BaseAdapter {
		private List<CityMessage> mData;
		public MyCityAdapter(List<CityMessage> list) {
			super();
			mData = list;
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
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.item_istview, null);

			}
			TextView textView1 = (TextView) convertView
					.findViewById(R.id.textView1);
			textView1.setText(mData.get(position).getCity_name());
			return convertView;
		}

	}

}
