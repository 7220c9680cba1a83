/*
 * Fetches a list of provinces, each with its cities, from the "limitmove" endpoint and shows them
 * in two lists. The province list has sticky headers and a letter side bar that jumps to the first
 * province whose pinyin starts with the touched letter. Tapping a province fills the second list
 * with its city names, and flinging the province list hides that city list again. The side bar
 * stays hidden until a successful response arrives.
 */
package com.jalvono.home;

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
import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.LimitMovePro;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.view.SlideBar;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 限迁
 */
public class LimitMoveActivity extends BaseActivity {

	private ListView mListView1;
	private ListView mListView2;
	private SlideBar mSlideBar;
	private List<LimitMovePro> provlists;
	/**
	 * City names of the province tapped most recently, shown by mListView2.
	 */
	private List<String> carCityLists;
	private MyCityAdapter myCityAdapter;
	private String provName;

	@Override
	public void setView() {
		setContentView(R.layout.citylist);
		setLeft();
		setMid("限迁");
	}

	@Override
	public void initView() {
		mListView1 = (ListView) findViewById(R.id.listView1);
		mListView2 = (ListView) findViewById(R.id.listView2);
		mSlideBar = (SlideBar) findViewById(R.id.slideBar);
		postData();
	}

	@Override
	public void setListener() {
		// Kept hidden until postData gets an accepted response, which makes it visible.
		mSlideBar.setVisibility(View.GONE);
		mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
			@Override
			public void onTouchLetterChange(MotionEvent arg0, String str) {
				// Any exception, such as provlists still being null before the response arrives,
				// is swallowed, so the touch does nothing.
				try {
					for (int i = 0; i < provlists.size(); i++) {
						// The province initial is upper-cased before the comparison, but the
						// touched letter is compared as it is.
						if ((provlists.get(i).getProv_PY().toUpperCase()
								.charAt(0)) == (str.charAt(0))) {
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				carCityLists = provlists.get(position).getCity_list();
				provName = provlists.get(position).getProv_name();
				// A new city adapter is built on each tap, and the city list is shown even if a
				// fling hid it earlier.
				myCityAdapter = new MyCityAdapter(carCityLists);
				mListView2.setVisibility(View.VISIBLE);
				mListView2.setAdapter(myCityAdapter);
				myCityAdapter.notifyDataSetChanged();
			}
		});
		mListView1.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Flinging the province list hides the city list.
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

	/**
	 * 获取限迁省份列表
	 */
	void postData() {
		BaseParams params = new BaseParams(mActivity);
		HttpUtils bit = new HttpUtils();
		bit.send(HttpRequest.HttpMethod.GET, BaseParams.HAOHCEOKURL
				+ "limitmove", params, new RequestCallBack<String>() {
			// Failures are ignored, so the side bar stays hidden and both lists stay empty.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("" + arg0.result);
				if (getResultCode(arg0)) {
					mSlideBar.setVisibility(View.VISIBLE);
					String objstr = null;
					Type typelists = new TypeToken<List<LimitMovePro>>() {
					}.getType();
					JSONObject object;
					try {
						// Parses the raw result again to pull out the "obj" string, which holds
						// the province array.
						object = new JSONObject(arg0.result);
						objstr = object.getString("obj");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					provlists = JsonUtil.jsonToList(objstr, typelists);
					mListView1
							.setAdapter(new MyProvlistAdapter((provlists)));
				}
			}
		});
	}

	private class MyProvlistAdapter extends BaseAdapter implements
			StickyListHeadersAdapter, SectionIndexer {

		private List<LimitMovePro> mData;
		private Character[] sectionsLetters; // 存着每个头的第一个字符
		private int[] sectionIndices; // 存着每个头的第一个实例的位置

		/**
		 * Every row is treated as its own section, so sections[i] = i; 30 provinces give 30
		 * sections even when several share an initial.
		 */
		private int[] getSectionIndices() { // 找出每个头的第一个实例的位置
			int[] sections = new int[mData.size()];
			for (int i = 0; i < mData.size(); i++) {
				sections[i] = i;
			}
			return sections;
		}

		/**
		 * Reads the length of sectionIndices, so it must run after getSectionIndices; the
		 * constructor keeps that order.
		 */
		private Character[] getStartingLetters() { // 每个省份拼音的首字母
			Character[] letters = new Character[sectionIndices.length];
			for (int i = 0; i < sectionIndices.length; i++) {
				letters[i] = mData.get(i).getProv_PY().charAt(0);
			}
			return letters;
		}

		public MyProvlistAdapter(List<LimitMovePro> data) {
			mData = data;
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
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.item_istview, null);
			}
			TextView mTextView1 = (TextView) convertView
					.findViewById(R.id.textView1);
			mTextView1.setText(mData.get(position).getProv_name());
			return convertView;
		}

		/* section interface */
		@Override
		public int getPositionForSection(int section) {
			// Clamps an out-of-range section to the nearest end before indexing, so a section past
			// the end maps to the last row.
			if (section >= sectionIndices.length) {
				section = sectionIndices.length - 1;
			} else if (section < 0) {
				section = 0;
			}
			return sectionIndices[section];
		}

		@Override
		public int getSectionForPosition(int position) {
			// Returns the last section that starts at or before position; since section i starts
			// at row i, position 4 stops at i = 5 and returns 4.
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

		/* StickyListHeader interface */
		@Override
		public long getHeaderId(int position) {
			// The header id is the first pinyin character, so consecutive provinces with the same
			// initial share one sticky header.
			return mData.get(position).getProv_PY().charAt(0);
		}

		@Override
		public View getHeaderView(int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.header, parent, false);
			}
			TextView txt = (TextView) convertView.findViewById(R.id.text1);
			// The header shows that initial as it is, without upper-casing.
			char headerChar = mData.get(position).getProv_PY().charAt(0);
			String result = String.valueOf(headerChar);
			txt.setText(result);
			return convertView;
		}
	}

	/**
	 * Plain list of the tapped province's city names, one text row each.
	 */
	private class MyCityAdapter extends BaseAdapter {
		private List<String> mData;

		public MyCityAdapter(List<String> list) {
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
			TextView mTextView1 = (TextView) convertView
					.findViewById(R.id.textView1);
			mTextView1.setText(mData.get(position));
			return convertView;
		}
	}

	@Override
	public void cleanBitmaptools() {
		// Cancels the bitmap tool if one exists; this screen keeps no handle to its HTTP request.
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}

}
