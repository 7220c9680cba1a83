/*
 * Lists the merchant's items page by page in a pull-to-refresh list and submits the checked ones
 * as one batch. The "tag" extra selects the list URL, the submit URL, the titles and the success
 * messages: "yingxiao" for pushes and "paiming" for ranking. Checked ids live in the adapter's
 * static deleteList, which this screen clears on creation and after each successful submit. submit
 * joins those ids into the request path, and againpost then reloads page one and rebuilds the
 * adapter. totalList is the one list the adapter shows, and postData clears it only when page 1
 * arrives.
 */
package com.jalvono.my;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.adapter.MerMarkListAdapter;
import com.jalvono.android.R;
import com.jalvono.bean.HomeExcellentBean;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ToastUtils;
import com.jalvono.view.CustomListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MerMarketActivity extends BaseActivity implements View.OnClickListener{

	
	private CustomListView listView;
	private MerMarkListAdapter markListAdapter;
	/**
	 * Holds the next page to request; it starts at 1, refresh resets it and load-more advances it.
	 */
	private int pagenum = 1;
	private String url;
	/**
	 * Holds only the items from the latest reply, which are then appended into totalList.
	 */
	private List<HomeExcellentBean> homeExcellentBeans;
	private List<HomeExcellentBean> totalList;
	private HomeExcellentBean homeExcellentBean;
	private Button button;
	private List<String> list;
	/**
	 * Holds the comma-joined ids from deleteList; onClick builds it and submit uses it as the last
	 * path segment.
	 */
	private String strsubmit = "";
	/**
	 * Read from the launching intent's extras; getExtras() must not return null, so the screen
	 * needs to be started with that extra.
	 */
	private String tag;
	private ImageView image_null;
	private FrameLayout framelayout;
	@Override
	public void setView() {
		setContentView(R.layout.merchantpublic);
		setLeft();
		homeExcellentBeans = new ArrayList<HomeExcellentBean>();
		totalList = new ArrayList<HomeExcellentBean>();
		tag = getIntent().getExtras().getString("tag");
		// Clears selections left in the static list by an earlier screen, so the button starts
		// with nothing checked.
		if(MerMarkListAdapter.deleteList!=null&&MerMarkListAdapter.deleteList.size()>0){
			MerMarkListAdapter.deleteList.clear();
		}
	}
	
	@Override
	public void initView() {
		listView = (CustomListView) findViewById(R.id.customListView1);
		button = (Button) findViewById(R.id.btnNum);
		button.setVisibility(View.VISIBLE);
		image_null = (ImageView) findViewById(R.id.image_null);
		framelayout = (FrameLayout) findViewById(R.id.FrameLayout);
		// Any tag other than the two known values leaves url null.
		if("yingxiao".equals(tag)){
			url = BaseParams.YINGXIAO;
		}else if("paiming".equals(tag)){
			url = BaseParams.MERCHARTCARLIST;
		}
		postData(url,pagenum,0);
		// The adapter shares totalList by reference, so later addAll and clear calls show up after
		// notifyDataSetChanged.
		markListAdapter = new MerMarkListAdapter(mActivity, totalList,button,tag);
		System.out.println("initview"+MerMarkListAdapter.deleteList.size());
	    markListAdapter.showTag = true;
		listView.setAdapter(markListAdapter);
		listView.setCanLoadMore(true);
		if("yingxiao".equals(tag)){
			setMid("推送");
			button.setText("推送");
		}else if("paiming".equals(tag)){
			setMid("排名");
			button.setText("排名");
		}
	}

	@Override
	public void setListener() {
		button.setOnClickListener(this);
		listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts from page 1, which makes postData clear totalList before adding
				// the new items.
				pagenum = 1;
				postData(url, pagenum,1);
			}
		});

		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// pagenum is raised before the request; postData lowers it again if the load
				// fails, so a retry asks for the same page.
				pagenum++;
				postData(url, pagenum,2);

			}
		});
	}
	void getCarList(){
		
	}
	
	@Override
	public void cleanBitmaptools() {
	}

	// loadType: 0 首次加载（显示进度框），1 下拉刷新，2 加载更多
	private void postData(String url, final int page, final int loadType) {
		// Requests one page of 20 items by GET and ends the matching refresh or load-more
		// animation whatever the outcome.
		System.out.println("url" + url);
		if (loadType == 0){ 
			showProcess(mActivity);
		}
		BaseParams baseParams = new BaseParams(mActivity);
		baseParams.addQueryStringParameter("page", String.valueOf(page));
		baseParams.addQueryStringParameter("pagesize", "20");

		HttpUtils httpUtils = new HttpUtils();
		// A cache expiry of 0 makes every page request go to the network, so a refresh shows fresh
		// data.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, baseParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						missProcess(mActivity);
						if (loadType == 2) {
							pagenum--;
						}
						onrefMore(loadType);
						ToastUtils.show(mActivity, "连接异常");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("insale-----" + responseInfo.result);
						missProcess(mActivity);
						Type typeExcellent = new TypeToken<List<HomeExcellentBean>>() {
						}.getType();
						if (getResultCode(responseInfo)) {
							String object = jsonObject.optString("obj");
							homeExcellentBeans = (List<HomeExcellentBean>) JsonUtil
									.jsonToList(object, typeExcellent);
							if (page == 1) {
								totalList.clear();
							}
							totalList.addAll(homeExcellentBeans);
							// A full page holds 20 items, and load-more stays enabled only when
							// more than 15 came back: 20 keeps it on, 12 turns it off.
							listView.setCanLoadMore(homeExcellentBeans.size() > 15);
							markListAdapter.notifyDataSetChanged(); 
							// framelayout holds the empty-state view, shown only when no items
							// have been loaded at all.
							if(totalList==null||totalList.size()==0){
								framelayout.setVisibility(View.VISIBLE);
							}else{
								framelayout.setVisibility(View.GONE);
							}
							// Closing the refresh or load-more header is delayed 500 ms after the
							// list update.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									onrefMore(loadType);
								}
							}, 500);
						} else {
							// A non-success result undoes the page increment for load-more, just
							// as a network failure does.
							if (loadType == 2) {
								pagenum--;
							}
							onrefMore(loadType);
						}
					}
				});
	}

	private void onrefMore(final int loadType) {
		if (loadType == 1) {
			listView.onRefreshComplete();
		} else if (loadType == 2) {
			listView.onLoadMoreComplete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNum:
				System.out.println("size"+MerMarkListAdapter.deleteList.size());
				// Nothing is sent when no item is checked.
				if(MerMarkListAdapter.deleteList.size()>0){
					strsubmit = "";
					for (int i = 0; i < MerMarkListAdapter.deleteList.size(); i++) {
						strsubmit = strsubmit+","+MerMarkListAdapter.deleteList.get(i);
					}
					// Drops the leading comma, so items "12" and "34" give ",12,34" and then
					// "12,34".
					strsubmit = strsubmit.substring(1,strsubmit.length());
					System.out.println("strsubmit:"+strsubmit);
					submit();
				}
			break;
		}
	}
	/**
	 * Posts the joined ids, appended to the tag's submit URL, with a 10-second socket timeout. On
	 * a success result it shows the tag's message and reloads through againpost; on failure it
	 * only shows a toast.
	 */
	public void submit(){
		String submiturl = "";
		if("yingxiao" .equals(tag)){
			submiturl = BaseParams.SUBMITYINGXIAO;
		}else if("paiming".equals(tag)){
			submiturl = BaseParams.SUBMITCARSOURCERANK;
		}
		BaseParams baseParams = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configSoTimeout(10000);
		System.out.println(submiturl+"/"+strsubmit);
		httpUtils.send(HttpRequest.HttpMethod.POST, submiturl+"/"+strsubmit, baseParams,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println("请求失败"+error.getMessage()+".."+msg);
						ToastUtils.show(mActivity, "请求失败");
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("成功"+responseInfo.result);
						if(getResultCode(responseInfo)){
							if("yingxiao".equals(tag)){
								ToastUtils.show(mActivity, "本次推送计划已排入推送队列");
							}else if("paiming".equals(tag)){
								ToastUtils.show(mActivity, "您的车源信息已经提升到搜索排名的前列位置");
							}
							againpost();
						}
					}
					
				});
	}
	/**
	 * Resets selections and paging, reloads page 1 with the progress dialog, and swaps in a fresh
	 * adapter over the same totalList so the old adapter's item views are dropped.
	 */
	public void againpost(){
		strsubmit = "";
		if(MerMarkListAdapter.deleteList!=null||MerMarkListAdapter.deleteList.size()!=0){
			MerMarkListAdapter.deleteList.clear();
		}
		pagenum = 1;
		postData(url, pagenum,0);
		listView.setAdapter(null);
		if("yingxiao".equals(tag)){
			setMid("推送");
			button.setText("推送");
		}else if("paiming".equals(tag)){
			setMid("排名");
			button.setText("排名");
		}
		markListAdapter = new MerMarkListAdapter(mActivity, totalList,button,tag);
		System.out.println("initview"+MerMarkListAdapter.deleteList.size());
	    markListAdapter.showTag = true;
		listView.setAdapter(markListAdapter);
		
	}
}
