/*
 * Shows a paged list of cars fetched by GET from the WAITAUDIT endpoint with status 0 and 20 rows
 * per page. Resume, pull-to-refresh and load-more each call getData with a mode (0, 1 or 2) and a
 * page number. The callback either replaces or extends totallist, which the inner adapter reads
 * directly, then closes the list indicator that matches the mode. The pageNum field is shared:
 * load-more raises it before the request, and a failed request lowers it again. Tapping a row
 * opens the certified-car details screen for that row's car id.
 */
package com.jalvono.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MyCarManageBean;
import com.jalvono.buycar.CertifiedCarDetailsActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.ViewHolder;
import com.jalvono.view.CustomListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 待审核车辆
 */
public class WaitauditActivity extends BaseActivity {

    private CustomListView custom_lv;
    /**
     * Holds only the most recently parsed page; totallist is what gets displayed.
     */
    private List<MyCarManageBean> excellentList;
    /**
     * Last page requested; listeners change it before calling getData, and callbacks may roll it
     * back.
     */
    private int pageNum = 1;
    /**
     * Rows in display order; the adapter reads this list without copying, so every change must be
     * followed by notifyDataSetChanged.
     */
    private List<MyCarManageBean> totallist = new ArrayList<MyCarManageBean>();
    private MyAdapter adapter;
    private String tag;
    /**
     * Empty-state container, made visible when a successful response leaves no rows.
     */
    private FrameLayout framelayout;
    private ImageView image_null;

    @Override
    public void setView() {
        setContentView(R.layout.my_insale_activity);
        setLeft();
        setMid("待审核车辆");

    }

    @Override
    public void initView() {
        custom_lv = (CustomListView) findViewById(R.id.custom_lv);
        framelayout = (FrameLayout) findViewById(R.id.FrameLayout);

        adapter = new MyAdapter();
        // Enables the load-more footer so onLoadMore can fire.
        custom_lv.setCanLoadMore(true);
        custom_lv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mode 0 reloads from page 1 and stops neither list indicator.
        pageNum = 1;
        getData(0, pageNum);
    }

    @Override
    public void setListener() {
        custom_lv.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success callback clear totallist before adding, so
                // refreshed rows replace old ones.
                pageNum = 1;
                getData(1, pageNum);
            }
        });

        custom_lv.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Increments before the request so the next page is asked for; a failed request
                // undoes this.
                pageNum++;
                getData(2, pageNum);
            }
        });

        custom_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // The click position is offset by one, so tapping position 1 reads totallist index
                // 0; if the car id is null, no carId extra is added.
                if (totallist != null && totallist.get(position - 1).getCarid() != null) {
                    bundle.putString("carId", totallist.get(position - 1).getCarid());
                }
                bundle.putString("QC", "QC");
                bundle.putString("shopTag", "zj");

                startIntent(bundle, CertifiedCarDetailsActivity.class);
            }
        });
    }

    /**
     * Mode 1 closes the refresh header, mode 2 closes the load-more footer, and mode 0 touches
     * neither.
     */
    private void onrefMore(int mode) {
        if (mode == 1) {
            custom_lv.onRefreshComplete();
        } else if (mode == 2) {
            custom_lv.onLoadMoreComplete();
        }
    }

    /**
     * The pageNum parameter shadows the field, so the callbacks can compare the page this request
     * asked for against the field's current value.
     */
    public void getData(final int mode, final int pageNum) {
        showProcess(mActivity);
        BaseParams baseParams = new BaseParams(mActivity);
        baseParams.addQueryStringParameter("page", String.valueOf(pageNum));
        baseParams.addQueryStringParameter("pagesize", "20");
        baseParams.addQueryStringParameter("status", "0");

        HttpUtils httpUtils = new HttpUtils();

        // A cache expiry of 0 keeps HttpUtils from serving a repeated GET of the same URL from its
        // cache, so refreshes see fresh data.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.WAITAUDIT,
                baseParams, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Rolls back only if no later action changed the field. For example, after
                        // load-more the field is 3 and the page-3 request fails, so it returns to
                        // 2 and the next load-more asks for 3 again. If a refresh had already set
                        // it to 1, the values differ and nothing changes.
                        if (mode == 2 && WaitauditActivity.this.pageNum == pageNum) {
                            WaitauditActivity.this.pageNum--;
                        }
                        onrefMore(mode);
                        missProcess(mActivity);
                        ToastUtils.show(mActivity, "数据异常");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        missProcess(mActivity);
                        if (getResultCode(responseInfo)) {
                            Type type = new TypeToken<List<MyCarManageBean>>() {
                            }.getType();
                            // jsonObject is not declared here; the list is read from its obj
                            // member only after the result check passes.
                            String string = jsonObject.optString("obj");
                            excellentList = JsonUtil.jsonToList(
                                    string, type);
                            // Page 1 replaces the list and any later page appends. For example, 5
                            // rows on page 1 followed by 20 on page 2 shows 25 rows.
                            if (pageNum == 1) {
                                totallist.clear();
                            }
                            totallist.addAll(excellentList);

                            adapter.notifyDataSetChanged();

                            if (totallist == null || totallist.size() == 0) {
                                framelayout.setVisibility(View.VISIBLE);
                            } else {
                                framelayout.setVisibility(View.GONE);
                            }

                            // Closes the indicator 500 ms after the data is shown, not at once.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onrefMore(mode);
                                }
                            }, 500);
                        } else {
                            // The server rejected the result: the page rollback matches the
                            // failure path, but no toast is shown.
                            if (mode == 2 && WaitauditActivity.this.pageNum == pageNum) {
                                WaitauditActivity.this.pageNum--;
                            }
                            onrefMore(mode);
                        }
                    }
                });
    }

    /**
     * Each row is built from totallist at its position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return totallist.size();
        }

        @Override
        public Object getItem(int position) {
            return totallist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new row only when no recycled view is passed in; otherwise the old view
            // is rebound.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.mysale_item, null);
            }
            TextView yishou = ViewHolder.get(convertView, R.id.yishou);
            TextView bianji = ViewHolder.get(convertView, R.id.bianji);
            ImageView carimg_item = ViewHolder.get(convertView, R.id.carimg_item);
            TextView car_name = ViewHolder.get(convertView, R.id.car_name);
            TextView car_price = ViewHolder.get(convertView, R.id.car_price);
            TextView car_km = ViewHolder.get(convertView, R.id.car_km);
            TextView shangjia = ViewHolder.get(convertView, R.id.shangjia);
            // Both labels are hidden on every bind, so a reused row never shows them.
            yishou.setVisibility(View.GONE);
            bianji.setVisibility(View.GONE);
            car_name.setText(totallist.get(position).getCarname());
            car_price.setText(totallist.get(position).getPrice());
            // The overview text goes into the km field, and the assign date goes into the shangjia
            // field.
            car_km.setText(totallist.get(position).getOverview());
            shangjia.setText(totallist.get(position).getAssigndate());
            mToolBitmap.display(carimg_item, totallist.get(position).getCarpic());

            return convertView;
        }
    }

    /**
     * Left empty, so this screen does no bitmap cleanup of its own.
     */
    @Override
    public void cleanBitmaptools() {
    }
}
