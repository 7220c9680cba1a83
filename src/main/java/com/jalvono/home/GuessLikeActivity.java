/*
 * Shows a paged list of recommended cars from the "guesslikes" endpoint, five per page, with
 * pull-to-refresh and load-more on a CustomListView. postData's mode marks the caller: 0 is the
 * first load with a progress dialog, 1 is a refresh and 2 is a load-more. onrefMore ends the list
 * animation that matches the mode. pageNum is shared state: a refresh resets it to 1, a load-more
 * raises it before the request, and a failed load-more puts it back. Page 1 replaces the list
 * contents and later pages are appended to it.
 */
package com.jalvono.home;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.adapter.CarListAdapter;
import com.jalvono.android.R;
import com.jalvono.bean.HomeExcellentBean;
import com.jalvono.buycar.PopupWindowToast;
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

public class GuessLikeActivity extends BaseActivity {

    private CustomListView customListView;
    private CarListAdapter adapter;
    private int pageNum = 1;
    /**
     * The adapter wraps this exact instance, so new data must go in through clear and addAll
     * rather than by assigning a new list.
     */
    private List<HomeExcellentBean> list = new ArrayList<HomeExcellentBean>();
    private List<HomeExcellentBean> excellentList;

    @Override
    public void setView() {
        setContentView(R.layout.guess_like);
    }

    @Override
    public void initView() {
        setLeft();
        setMid("猜你喜欢");

        customListView = (CustomListView) findViewById(R.id.customListView);
        adapter = new CarListAdapter(mActivity, list, null, null);
        customListView.setAdapter(adapter);
        /*数据接口*/
        postData(pageNum, 0);
    }

    @Override
    public void setListener() {
        customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                postData(pageNum, 1);
            }
        });
        customListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
                postData(pageNum, 2);
            }
        });
    }

    /**
     * page and mode are final so the callback can compare them with pageNum and finish the right
     * animation.
     */
    private void postData(final int page, final int mode) {
        if (mode == 0) {
            showProcess(mActivity);
        }
        BaseParams params = new BaseParams(mActivity);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", 5 + "");
        HttpUtils httpUtils=new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.HOME + "guesslikes" ,params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        missProcess(mActivity);
                        onrefMore(mode);
                        // pageNum is stepped back only if no later call has changed it. If loading
                        // page 3 fails while pageNum is still 3, it returns to 2, so the next
                        // load-more asks for page 3 again.
                        if (mode == 2 && pageNum == page) {
                            pageNum--;
                        }
                        ToastUtils.show(mActivity, "网络连接失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        missProcess(mActivity);
                        Type type = new TypeToken<List<HomeExcellentBean>>(){}.getType();
                        if (getResultCode(responseInfo)) {
                            String obj = jsonObject.optString("obj");
                            excellentList = (List<HomeExcellentBean>) JsonUtil.jsonToList(obj, type);
                            // Page 1 drops the earlier pages and pops up a notice with the number
                            // of items just received.
                            if (page == 1) {
                                list.clear();
                                PopupWindowToast.showToast(mActivity, findViewById(R.id.titlebg_rl), excellentList.size(), true);
                            }
                            list.addAll(excellentList);
                            adapter.notifyDataSetChanged();
                            // The refresh or load-more indicator is closed 500 ms after the
                            // adapter is notified.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onrefMore(mode);
                                }
                            }, 500);
                        } else {
                            onrefMore(mode);
                            if (mode == 2 && pageNum == page) {
                                pageNum--;
                            }
                        }
                    }
                });
    }

    private void onrefMore(int mode) {
        // Mode 0 started no list animation, so there is nothing to close for it.
        if (mode == 1) {
            customListView.onRefreshComplete();
        } else if (mode == 2) {
            customListView.onLoadMoreComplete();
        }
    }
    /*清空缓存*/
    @Override
    public void cleanBitmaptools() {
        // Cancels the inherited mToolBitmap when it has been set.
        if (mToolBitmap != null) {
            mToolBitmap.cancel();
        }
    }
}
