/*
 * Lets the user pick a car from three cascading lists (brand, then series, then model) read from
 * the local database, and returns the choice with result code 10. The brand list loads first, with
 * a SlideBar for jumping by letter. A brand tap fills the series list, and a series tap fills the
 * model list. The three selection fields hold each level's pick until the result is built. When
 * the "carlist" extra is present, non-empty and not "salecar", each list gets a leading "不限" row
 * with id "0". A level that has no child rows ends the flow early through getCarModelId, which
 * sends "0" for the deeper ids.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.jalvono.activity.BaseActivity;
import com.jalvono.adapter.MyBrandAdapter;
import com.jalvono.android.R;
import com.jalvono.db.DBBrandModel;
import com.jalvono.db.DBCarModelModel;
import com.jalvono.db.DBCarSeriesModel;
import com.jalvono.salecar.salecar_fragment.SaleCarNetMainActivity;
import com.jalvono.view.SlideBar;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class DBCarListActivity extends BaseActivity {
	
	/**
	 * The current pick at each level; set by the click handlers and read when the result extras
	 * are built.
	 */
	private DBBrandModel mDbBrandModel;
	private DBCarSeriesModel mDbCarSeriesModel;
	private DBCarModelModel mdCarModelModel;
	
	/**
	 * The "carlist" extra; when it is null, empty or "salecar", no "不限" rows are added.
	 */
	private String tag;
	
	@Override
	public void setView() {
		setContentView(R.layout.carmodellist);
		// processBrand reads this field, so it has to be set before that method runs.
		tag=getIntent().getStringExtra("carlist");
	}
	
	@Override
	public void initView() {
		setLeft();
		setMid("车辆品牌列表");
	}
	
	@Override
	public void setListener() {
		processBrand();
		
	}
	
	private void processBrand() {
		// Declared final so the anonymous listeners below can show, hide and fill the other lists.
		final ListView mListView1=(ListView)findViewById(R.id.listView1);
		final ListView mListView2=(ListView)findViewById(R.id.listView2);
		final ListView mListView3=(ListView)findViewById(R.id.listView3);
 		mListView1.setVisibility(View.VISIBLE);
		try {
			// The "不限" row is inserted into this returned list at index 0, ahead of every database
			// row.
			List<DBBrandModel> data = mToolDb.findAll(DBBrandModel.class);
			
			// Outside the sale-car flow, offer an "unlimited" entry first
			if(tag!=null&&!"".equals(tag)){
				if (!tag.equals("salecar")){
					DBBrandModel dbBrandModel=new DBBrandModel();
					dbBrandModel.Brandid="0";
					dbBrandModel.Brandletters="#";
					dbBrandModel.Brandname="不限";
					data.add(0, dbBrandModel);
				}
			}
			final MyBrandAdapter adapter = new MyBrandAdapter(mActivity, data);
			mListView1.setAdapter(adapter);
			
			SlideBar slideBar=(SlideBar) findViewById(R.id.slideBar);
			slideBar.setVisibility(View.VISIBLE);
			slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
				
				@Override
				public void onTouchLetterChange(MotionEvent event, String s) {
					// The index of the touched letter in the adapter's starting letters is used
					// directly as the brand list position.
					Character[] characters = adapter.getStartingLetters();
					try {
						for (int i = 0; i < characters.length; i++) {
							if (s.charAt(0) == characters[i]) {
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
					mDbBrandModel=(DBBrandModel)parent.getItemAtPosition(position);
					
					// A new brand makes any model list from an earlier series out of date.
					mListView3.setVisibility(View.GONE);
					
					try {
						List<DBCarSeriesModel> listsub = mToolDb.findAll(Selector.from(DBCarSeriesModel.class).
								where("BrandId", "=", mDbBrandModel.Brandid));
						
						DBCarSeriesModel dbCarSeriesModel=new DBCarSeriesModel();
						// A brand with no series hides the series list and returns at once, with
						// every id "0" and an empty name.
						if (listsub.size() > 0) {
							if(tag!=null&&!"".equals(tag)){
								if (!tag.equals("salecar")){									
									dbCarSeriesModel.CarSeriesId="0";
									dbCarSeriesModel.CarSeriesname="不限";
									listsub.add(0, dbCarSeriesModel);
								}
							}
							mListView2.setVisibility(View.VISIBLE);
							mListView2.setAdapter(new MyBrandCarSeriesAdapter(listsub));
						}else{
							mListView2.setVisibility(View.GONE);
							getCarModelId(1);
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
				}				
			});
			
			mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Series taps assume mDbBrandModel was already set by a brand tap, because the
					// result code below reads it.
					mDbCarSeriesModel=(DBCarSeriesModel)parent.getItemAtPosition(position);
					
					try {
						List<DBCarModelModel> listSub = mToolDb.findAll(Selector.from(DBCarModelModel.class).
								where("CarSeriesId", "=", mDbCarSeriesModel.CarSeriesId));
						DBCarModelModel dbCarModelModel=new DBCarModelModel();
						// A series with no models returns the brand alone, through
						// getCarModelId(2).
						if (listSub.size() > 0) {
							if(tag!=null&&!"".equals(tag)){
								if (!tag.equals("salecar")){
									dbCarModelModel.CarModelsId="0";
									dbCarModelModel.CarModelsname="不限";
									listSub.add(0, dbCarModelModel);
								}
							}
							mListView3.setAdapter(new MyBrandModelAdapter(listSub));
							mListView3.setVisibility(View.VISIBLE);
						}else{
							mListView3.setVisibility(View.GONE);
							getCarModelId(2);
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
				}				
			});
			
			mListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					mdCarModelModel=(DBCarModelModel)parent.getItemAtPosition(position);
					// The "不限" model row is recognised by its name rather than its id, and it
					// returns the brand and series only.
					if (mdCarModelModel.getCarModelsname().contains("不限")){
						getCarModelId(3);
					} else {
						Intent intent = new Intent(mActivity, SaleCarNetMainActivity.class);
						intent.putExtra("BrandId", mDbBrandModel.Brandid);
						intent.putExtra("CarSeriesId", mDbCarSeriesModel.CarSeriesId);
						intent.putExtra("CarModelsId", mdCarModelModel.CarModelsId);
						// This keeps the brand from appearing twice in the name. For example, with
						// brand "A" and model "C", series "A B" gives "A B C", while series "B"
						// gives "AB C", with no space after the brand.
						if (mDbCarSeriesModel.CarSeriesname.contains(mDbBrandModel.Brandname)) {
							intent.putExtra("name", mDbCarSeriesModel.CarSeriesname+" "+mdCarModelModel.CarModelsname);
						}else{
							intent.putExtra("name", mDbBrandModel.Brandname+mDbCarSeriesModel.CarSeriesname+" "+mdCarModelModel.CarModelsname);
						}
						setResult(10, intent);
						finish();
					}
				}				
			});
			
			mListView1.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Flinging the brand list hides both deeper lists; the next brand tap shows
					// the series list again.
					if (scrollState == SCROLL_STATE_FLING) { 
						mListView2.setVisibility(View.GONE);
						mListView3.setVisibility(View.GONE);
					}
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {					
				}
			});
			mListView2.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Flinging the series list hides only the model list.
					if (scrollState == SCROLL_STATE_FLING) {
						mListView3.setVisibility(View.GONE);
					}
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}
			});
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void cleanBitmaptools() {
		if (null != mToolBitmap)
			mToolBitmap.cancel();
	}
	
	/**
	 * The parameter shadows the tag field. A value of 1 sends all ids "0" and an empty name, 2
	 * sends the brand id and name, and 3 adds the series id and name. Any other value finishes
	 * with an intent that carries no extras.
	 */
	void getCarModelId(int tag){
		Intent intent = new Intent(mActivity, SaleCarNetMainActivity.class);
		if(tag==1){
			intent.putExtra("BrandId", "0");
			intent.putExtra("CarSeriesId", "0");
			intent.putExtra("CarModelsId", "0");
			intent.putExtra("name", "");
		}
		if(tag==2){
			intent.putExtra("BrandId", mDbBrandModel.Brandid);
			intent.putExtra("CarSeriesId", "0");
			intent.putExtra("CarModelsId", "0");
			intent.putExtra("name", mDbBrandModel.Brandname);
		}
		if(tag==3){
			intent.putExtra("BrandId", mDbBrandModel.Brandid);
			intent.putExtra("CarSeriesId", mDbCarSeriesModel.CarSeriesId);
			intent.putExtra("CarModelsId", "0");
			intent.putExtra("name", mDbBrandModel.Brandname+" "+mDbCarSeriesModel.CarSeriesname);
		}
		setResult(10, intent);
		finish();
	}
	
	/**
	 * Reuses convertView when one is passed in and only resets the series name, so rows hold no
	 * other per-item state.
	 */
	private class MyBrandCarSeriesAdapter extends BaseAdapter {
		private List<DBCarSeriesModel> mData;

		public MyBrandCarSeriesAdapter(List<DBCarSeriesModel> data) {
			this.mData = data;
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
			if(convertView==null){
				convertView=LayoutInflater.from(mActivity).inflate(R.layout.item_istview, null);
			}
			TextView textView1=(TextView)convertView.findViewById(R.id.textView1);
			textView1.setText(mData.get(position).getCarSeriesname());
			return convertView;
		}
	}

	/**
	 * Builds model rows the same way as the series adapter, using the same row layout.
	 */
	private class MyBrandModelAdapter extends BaseAdapter {
		private List<DBCarModelModel> mData;

		public MyBrandModelAdapter(List<DBCarModelModel> data) {
			this.mData = data;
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
			if(convertView==null){
				convertView=LayoutInflater.from(mActivity).inflate(R.layout.item_istview, null);
			}
			TextView textView1=(TextView)convertView.findViewById(R.id.textView1);
			textView1.setText(mData.get(position).getCarModelsname());
			return convertView;
		}
	}
}
