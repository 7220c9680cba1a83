/*
 * Shows a news feed grouped by calendar day, one list row per day with up to four headline slots.
 * Pages of 20 items are fetched with a GET request. initView loads page 1, and each pull-down asks
 * for the next page number. Each successful page is appended to totalliList and regrouped by
 * getMapbyDate into maplist and the sorted datelist that MyAdapter reads. The mode argument runs
 * through the request: 0 shows a progress dialog on first load, and 1 marks a pull-down whose page
 * number is rolled back on failure and whose spinner onrefMore closes. Tapping a slot opens
 * SetingWebViewActicity with that item's url, title and image in a Bundle.
 */
package com.jalvono.friend;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.News;
import com.jalvono.my.SetingWebViewActicity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ViewHolder;
import com.jalvono.view.PullDownLoadmoreListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class FriendNewsActivity extends BaseActivity{
	private PullDownLoadmoreListView newsView;
	private MyAdapter myAdapter;
	/**
	 * Scratch field that getView overwrites for every slot it fills; it holds nothing between
	 * calls.
	 */
	private News news ;
	/**
	 * The date group getMapbyDate is currently filling; a repeated date appends to whichever list
	 * was started most recently.
	 */
	private List<News> nlist;
	/**
	 * Items parsed from the most recent successful response only.
	 */
	private List<News> newslist;
	/**
	 * Per-date item counts; getMapbyDate uses a missing entry to detect the first item of a date.
	 */
	private Map<String, Integer> mapcount;
	/**
	 * Date key to that day's items, kept in ascending key order because getMapbyDate builds it as
	 * a TreeMap; null until the first successful response.
	 */
	private Map<String, List<News>> maplist;
	/**
	 * Keys of maplist in ascending order, so adapter position p shows the day datelist.get(p);
	 * getMapbyDate replaces this list on every call.
	 */
	private List<String> datelist = new ArrayList<String>();
	/**
	 * Every item received since page 1 was last loaded, in arrival order; it is the input for the
	 * grouping that is displayed.
	 */
	private List<News> totalliList = new ArrayList<News>();
	/**
	 * Page number of the most recent request; a pull-down raises it before sending, and a failure
	 * lowers it again.
	 */
	private int pageNum = 1;
	@Override
	public void setView() {
		setContentView(R.layout.friend_news_main);
		setLeft();
		setMid("汽车那点事儿");
	}

	@Override
	public void initView() {
		newsView = (PullDownLoadmoreListView) findViewById(R.id.newslist);
		// Only the pull-down refresh listener fetches more data, so the load-more footer is
		// switched off.
		newsView.setCanLoadMore(false);
		// The request runs asynchronously, so the adapter below is attached before any result
		// arrives; onSuccess checks myAdapter for null before notifying it.
		getNewslist(pageNum,0);
		myAdapter = new MyAdapter();
		newsView.setAdapter(myAdapter);
	}

	@Override
	public void setListener() {
		// 下拉加载更早的一页
		newsView.setOnRefreshListener(new PullDownLoadmoreListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Incremented before the request so the callback receives the new page; onFailure
				// and a bad result code decrement it, so the next pull retries the same page.
				pageNum++;
				getNewslist(pageNum, 1);
			}
		});
	}

	@Override
	public void cleanBitmaptools() {
		if(mToolBitmap!=null){
			mToolBitmap.cancel();
		}
	}
	/**
	 * 获取新闻
	 */
	public void getNewslist(final int page,final int mode){
		// Only the first load shows a blocking dialog; a pull-down relies on the list's own
		// refresh header.
		if(mode == 0){
			showProcess(mActivity);
		}
		BaseParams params = new BaseParams(mActivity);
		params.addQueryStringParameter("page",String.valueOf(page));
		params.addQueryStringParameter("pagesize","20");
		HttpUtils httpUtils = new HttpUtils();
		// A cache expiry of zero stops HttpUtils from answering a repeated GET for the same page
		// from its cache.
		httpUtils.configCurrentHttpCacheExpiry(0L);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.NEWSLIST, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current,boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException t, String strMsg) {
				// The dialog is dismissed for every mode, including pull-downs that never showed
				// it.
				missProcess(mActivity);
				if(mode == 1){
					pageNum--;
				}
				// Closes the refresh header for mode 1 so the list can be pulled again after an
				// error.
				onrefMore(mode);
				System.out.println("huoqunewslistfail" + t.getMessage() + ".."
						+ strMsg.toString());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("new－－－－－－－" + responseInfo.result);
				missProcess(mActivity);

				Type typenews = new TypeToken<List<News>>() {
				}.getType();
				// jsonObject is read only after getResultCode returns true.
				if (getResultCode(responseInfo)) {

					String objString = jsonObject.optString("obj");
					newslist = JsonUtil.jsonToList(objString, typenews);
					// Loading page 1 again discards everything accumulated, so the feed restarts
					// from that page.
					if(page==1){
						totalliList.clear();
					}
					// Groups only the new page, so maplist.size() here is the number of distinct
					// days it added; with two new days the list is told to move with offset 1
					// after the refresh.
					getMapbyDate(newslist);
					if(newslist.size() > 0 && maplist != null){
						if(maplist.size() > 0){
							newsView.setMoveToFirstItemAfterRefresh(true, maplist.size()-1);
						}
					}else{
						// An empty page leaves the list where it is.
						newsView.setMoveToFirstItemAfterRefresh(false, 0);
					}
					totalliList.addAll(newslist);
					// Regrouping the full list replaces maplist and datelist, which is why the
					// adapter must be notified right after.
					getMapbyDate(totalliList);
					if (myAdapter != null) {
						myAdapter.notifyDataSetChanged();
					}
					if(mode == 0){
						// Because days are sorted ascending, the newest ones sit at the end of the
						// list; the first load jumps to a fixed position 130 instead of a computed
						// index.
						newsView.setSelection(130);
					}

					// The refresh header is closed 500 ms later, after the adapter has been
					// notified of the new rows.
					mHandler.postDelayed(new Runnable() {
						public void run() {
							onrefMore(mode);
						}

					}, 500);
				}else{
					if(mode == 1){
						pageNum--;
					}
					onrefMore(mode);
				}

			}
		});
	}

	/**
	 * Maps a request mode to the list call that ends its indicator: 1 ends a pull-down refresh, 2
	 * ends a load-more, and 0 needs neither.
	 */
	private void onrefMore(int mode) {
		if (mode == 1) {
			newsView.onRefreshComplete();
		}else if(mode == 2){
			newsView.onLoadMoreComplete();
		}
	}
	/**
	 * One row per day: getCount and getItem index maplist through datelist, so both must come from
	 * the same getMapbyDate call.
	 */
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return maplist != null ? maplist.size() : 0 ;
		}

		@Override
		public Object getItem(int position) {
			return maplist != null ? maplist.get(datelist.get(position)) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.friend_news, null);
			}

			TextView tv_title1 = ViewHolder.get(convertView, R.id.title_tv);
			ImageView image_top1 = ViewHolder.get(convertView, R.id.imageView1);

			TextView tv_date =  ViewHolder.get(convertView, R.id.textView_date);

			TextView tv_title2 = ViewHolder.get(convertView, R.id.newsone);
			ImageView image_top2 = ViewHolder.get(convertView, R.id.imageView2);

			TextView tv_title3 = ViewHolder.get(convertView, R.id.newstwo);
			ImageView image_top3 = ViewHolder.get(convertView, R.id.imageView3);

			TextView tv_title4 = ViewHolder.get(convertView, R.id.newsthree);
			ImageView image_top4 = ViewHolder.get(convertView, R.id.imageView4);

			FrameLayout frameLayout = (FrameLayout)ViewHolder.get(convertView, R.id.FrameLayout_one);


			TableRow tableRow1 = (TableRow)ViewHolder.get(convertView, R.id.tableRow1);
			TableRow tableRow2 = (TableRow)ViewHolder.get(convertView, R.id.tableRow2);
			TableRow tableRow3 = (TableRow)ViewHolder.get(convertView, R.id.tableRow3);

			// Semi-transparent gray (alpha 180 of 255) behind the top headline so its text stays
			// readable over the image.
			tv_title1.setBackgroundColor(Color.argb(180, 144, 144, 144));

			// Reads maplist without a null check; getCount returns 0 while maplist is null, so no
			// row is requested before the first grouping.
			final String date = datelist.get(position);
			List<News> nnlist1 = maplist.get(date);

			List<News> reverseList = new ArrayList<News>();

			// Only the group's first four entries are shown, reversed so the last of them fills the
			// top slot. Slot j therefore shows original index n-1-j, where n is at most 4.
			for(int i = Math.min(nnlist1.size(), 4)-1 ; i >= 0 ;i--){
				reverseList.add(nnlist1.get(i));
			}
			//显示4条新闻
			if(reverseList.size() == 4){
				// With four items, slot j shows group index 3-j. For a group [a,b,c,d], the top
				// slot shows d and the last row shows a; each click handler below reads that same
				// index again.
				for(int j = 0 ; j < reverseList.size() ; j++){
					news = reverseList.get(j);


					if(j == 0){
						tv_title1.setText(news.getTitle());
						mToolBitmap.display(image_top1, news.getImage());
						tv_date.setText(news.getCreatetime());
						// The tag stores "position/slot". Click handlers use only the position
						// part, to look the day up again in the current datelist and maplist when
						// the click happens.
						frameLayout.setTag(position+"/"+j);
						frameLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String [] s = ((String)v.getTag()).split("/");

								String day = datelist.get(Integer.parseInt(s[0]));
								List<News> nnlist11 = maplist.get(day);
								String url = nnlist11.get(3).getUrl();
								Bundle bundle = new Bundle();
								bundle.putString("tag", "news");
								bundle.putString("url", url);
								bundle.putString("sharetext",nnlist11.get(3).getTitle());
								bundle.putString("shareImg",nnlist11.get(3).getImage());
								startIntent(bundle, SetingWebViewActicity.class);
							}
						});
					}
					if(j == 1){
						// Rows may have been hidden by a smaller group when this recycled view was
						// last used, so every row that is filled is made visible again.
						tableRow1.setVisibility(View.VISIBLE);
						tv_title2.setText(news.getTitle());
						mToolBitmap.display(image_top2, news.getImage());
						tableRow1.setTag(position+"/"+1);
						tableRow1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String [] s = ((String)v.getTag()).split("/");
								String day = datelist.get(Integer.parseInt(s[0]));
								List<News> nnlist11 = maplist.get(day);
								String url = nnlist11.get(2).getUrl();

								System.out.println("2url"+url);
								Bundle bundle = new Bundle();
								bundle.putString("tag", "news");
								bundle.putString("url", url);
								bundle.putString("sharetext",nnlist11.get(2).getTitle());
								bundle.putString("shareImg",nnlist11.get(2).getImage());
								startIntent(bundle, SetingWebViewActicity.class);
							}
						});
					}
					if(j == 2){
						tableRow2.setVisibility(View.VISIBLE);
						tv_title3.setText(news.getTitle());
						mToolBitmap.display(image_top3, news.getImage());
						tableRow2.setTag(position+"/"+2);
						tableRow2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String [] s = ((String)v.getTag()).split("/");
								String day = datelist.get(Integer.parseInt(s[0]));
								List<News> nnlist11 = maplist.get(day);
								String url = nnlist11.get(1).getUrl();
								Bundle bundle = new Bundle();

								System.out.println("3url"+url);

								bundle.putString("tag", "news");
								bundle.putString("url", url);
								bundle.putString("sharetext", nnlist11.get(1).getTitle());
								bundle.putString("shareImg",nnlist11.get(1).getImage());
								startIntent(bundle, SetingWebViewActicity.class);
							}
						});
					}
					if(j == 3){
						tableRow3.setVisibility(View.VISIBLE);
						tv_title4.setText(news.getTitle());
						mToolBitmap.display(image_top4, news.getImage());
						tableRow3.setTag(position+"/"+3);
						tableRow3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String [] s = ((String)v.getTag()).split("/");
								String day = datelist.get(Integer.parseInt(s[0]));
								List<News> nnlist11 = maplist.get(day);
								String url = nnlist11.get(0).getUrl();
								Bundle bundle = new Bundle();
								System.out.println("4url"+url);

								bundle.putString("tag", "news");
								bundle.putString("url", url);
								bundle.putString("sharetext",nnlist11.get(0).getTitle());
								bundle.putString("shareImg",nnlist11.get(0).getImage());
								startIntent(bundle, SetingWebViewActicity.class);
							}
						});
					}
				}
				return convertView;
			}
			//显示3条新闻
			if(reverseList.size() == 3){
				// With three items, slot j shows group index 2-j, and the unused fourth row is
				// hidden.
				for(int j = 0 ; j < reverseList.size() ; j++){
					news = reverseList.get(j);

					if(j == 0){
						tv_title1.setText(news.getTitle());
						mToolBitmap.display(image_top1, news.getImage());
						tv_date.setText(news.getCreatetime());
						frameLayout.setTag(position+"/"+j);
						frameLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String [] s = ((String)v.getTag()).split("/");
								String day = datelist.get(Integer.parseInt(s[0]));
								List<News> nnlist11 = maplist.get(day);
								String url = nnlist11.get(2).getUrl();
								Bundle bundle = new Bundle();
								bundle.putString("tag", "news");
								bundle.putString("url", url);
								bundle.putString("sharetext",nnlist11.get(2).getTitle());
								bundle.putString("shareImg",nnlist11.get(2).getImage());
								startIntent(bundle, SetingWebViewActicity.class);
							}
						});
					}
					if(j == 1){
						tableRow1.setVisibility(View.VISIBLE);
						tv_title2.setText(news.getTitle());
						mToolBitmap.display(image_top2, news.getImage());
						tableRow1.setTag(position+"/"+1);
						tableRow1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String [] s = ((String)v.getTag()).split("/");
								String day = datelist.get(Integer.parseInt(s[0]));
								List<News> nnlist11 = maplist.get(day);
								String url = nnlist11.get(1).getUrl();

								System.out.println("2url"+url);
								Bundle bundle = new Bundle();
								bundle.putString("tag", "news");
								bundle.putString("url", url);
								bundle.putString("sharetext",nnlist11.get(1).getTitle());
								bundle.putString("shareImg",nnlist11.get(1).getImage());
								startIntent(bundle, SetingWebViewActicity.class);
							}
						});
					}
					if(j == 2){
						tableRow2.setVisibility(View.VISIBLE);
						tv_title3.setText(news.getTitle());
						mToolBitmap.display(image_top3, news.getImage());
						tableRow2.setTag(position+"/"+2);
						tableRow2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String [] s = ((String)v.getTag()).split("/");
								String day = datelist.get(Integer.parseInt(s[0]));
								List<News> nnlist11 = maplist.get(day);
								String url = nnlist11.get(0).getUrl();
								Bundle bundle = new Bundle();
								System.out.println("3url"+url);

								bundle.putString("tag", "news");
								bundle.putString("url", url);
								bundle.putString("sharetext", nnlist11.get(0).getTitle());
								bundle.putString("shareImg",nnlist11.get(0).getImage());
								startIntent(bundle, SetingWebViewActicity.class);

							}
						});
					}
				}
				tableRow3.setVisibility(View.GONE);
				return convertView;
			}
			//显示2条新闻
			if(reverseList.size() == 2){
				// With two items, slot j shows group index 1-j: the top slot gets the second item
				// and row one gets the first.
				for(int j = 0 ; j < reverseList.size() ; j++){
					news = reverseList.get(j);
					if(j == 0){
						tv_title1.setText(news.getTitle());
						mToolBitmap.display(image_top1, news.getImage());
						tv_date.setText(news.getCreatetime());
						frameLayout.setTag(position+"/"+j);
						frameLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String [] s = ((String)v.getTag()).split("/");
								String day = datelist.get(Integer.parseInt(s[0]));
								List<News> nnlist11 = maplist.get(day);
								String url = nnlist11.get(1).getUrl();
								Bundle bundle = new Bundle();
								bundle.putString("tag", "news");
								bundle.putString("url", url);
								bundle.putString("sharetext" , nnlist11.get(1).getTitle());
								bundle.putString("shareImg", nnlist11.get(1).getImage());
								startIntent(bundle, SetingWebViewActicity.class);
							}
						});
					}
					if(j == 1){
						tableRow1.setVisibility(View.VISIBLE);
						tv_title2.setText(news.getTitle());
						mToolBitmap.display(image_top2, news.getImage());
						tableRow1.setTag(position+"/"+1);
						tableRow1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String [] s = ((String)v.getTag()).split("/");
								String day = datelist.get(Integer.parseInt(s[0]));
								List<News> nnlist11 = maplist.get(day);
								String url = nnlist11.get(0).getUrl();

								System.out.println("2url"+url);
								Bundle bundle = new Bundle();
								bundle.putString("tag", "news");
								bundle.putString("url", url);
								bundle.putString("sharetext", nnlist11.get(0).getTitle());
								bundle.putString("shareImg",nnlist11.get(0).getImage());
								startIntent(bundle, SetingWebViewActicity.class);
							}
						});
					}
				}
				tableRow2.setVisibility(View.GONE);
				tableRow3.setVisibility(View.GONE);
				return convertView;
			}
			//显示1条新闻
			if(reverseList.size() == 1){
				// A single item fills only the top slot, and all three rows are hidden.
				for(int j = 0 ; j < reverseList.size() ; j++){
					news = reverseList.get(j);
					if(j == 0){
						tv_title1.setText(news.getTitle());
						mToolBitmap.display(image_top1, news.getImage());
						tv_date.setText(news.getCreatetime());
						frameLayout.setTag(position+"/"+j);
						frameLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String [] s = ((String)v.getTag()).split("/");
								String day = datelist.get(Integer.parseInt(s[0]));
								List<News> nnlist11 = maplist.get(day);
								String url = nnlist11.get(0).getUrl();
								Bundle bundle = new Bundle();
								bundle.putString("tag", "news");
								bundle.putString("url", url);
								bundle.putString("sharetext", nnlist11.get(0).getTitle());
								bundle.putString("shareImg",nnlist11.get(0).getImage());
								startIntent(bundle, SetingWebViewActicity.class);

							}
						});
					}
				}
				tableRow1.setVisibility(View.GONE);
				tableRow2.setVisibility(View.GONE);
				tableRow3.setVisibility(View.GONE);
				return convertView;
			}
			// Every group built by getMapbyDate holds at least one item; an empty group hides the
			// date, the top slot and all rows.
			if(reverseList.size() == 0 ){
				tv_date.setVisibility(View.GONE);
				frameLayout.setVisibility(View.GONE);
				tableRow1.setVisibility(View.GONE);
				tableRow2.setVisibility(View.GONE);
				tableRow3.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	/**
	 * 根据日期将内容分类
	 */
	public void getMapbyDate(List<News> list){

		mapcount = new HashMap<String, Integer>();
		maplist = new TreeMap<String, List<News>>();
		// Fresh collections are created on each call, so the clear calls below always act on empty
		// objects. The adapter sees the new datelist, not the old instance.
		datelist = new ArrayList<String>();
		if(maplist != null){
			maplist.clear();
		}
		if(datelist != null){
			datelist.clear();
		}
		if(mapcount != null){
			mapcount.clear();
		}
		for (int i = 0; i < list.size(); i++) {
			String date = list.get(i).getCreatetime().substring(0, 10);
			Integer count = mapcount.get(date);
			if(count == null){
				count = 1;
				nlist = new ArrayList<News>();
				nlist.add(list.get(i));
			}else{
				count = count + 1;
				nlist.add(list.get(i));
			}
			// The count is only used to tell a first occurrence from a repeat.
			mapcount.put(date, count);
			// Storing the same list again for a repeated date has no effect; only the first item
			// of a date adds a new key.
			maplist.put(date, nlist);
		}
		Set<String> keySet = maplist.keySet();
		// The TreeMap's key set iterates in ascending string order, which fixes the row order the
		// adapter shows.
		for (Iterator<String> it = keySet.iterator(); it.hasNext();) {
			String k = it.next();
			datelist.add(String.valueOf(k));
		}

	}

}
