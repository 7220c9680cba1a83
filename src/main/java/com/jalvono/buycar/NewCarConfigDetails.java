/*
 * Shows a car's configuration page in a web view, either as a page inside the normal-car detail
 * pager or as a standalone screen. The URL comes from the "more" extra, or, for tag "G" or "N",
 * from the static bean held by the certified-car or normal-car detail activity. setListener uses
 * the web view found in initView, so it must run after it.
 */
package com.jalvono.buycar;

import android.view.View;
import android.widget.LinearLayout;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.view.PPWebView;

public class NewCarConfigDetails extends BaseActivity {
    private PPWebView config_web;
    private String more;
    private String tag;
    private LinearLayout ztl;

    @Override
    public void setView() {
        setContentView(R.layout.new_car_config);
        ztl = (LinearLayout) findViewById(R.id.ztl);
        this.more = getIntent().getStringExtra("more");
        this.tag = getIntent().getStringExtra("tag");
    }

    @Override
    public void initView() {
        // Tag "N" is what NormalCarDerailsActivity passes when it embeds this page, and that host
        // already has its own title bar.
        if ("N".equals(this.tag)) {
            this.ztl.setVisibility(View.GONE);
        } else {
            setLeft();
            setMid("新车配置");
        }
        this.config_web = (PPWebView) findViewById(R.id.config_web);
    }

    @Override
    public void setListener() {
        if (this.more != null) {
            this.config_web.loadUrl(this.more);
        }
        // When more than one branch applies, each calls loadUrl in turn and the last call decides
        // what is shown. The static beans are filled by the detail activities' network callbacks
        // before this page is created.
        if (this.tag != null && this.tag.equals("G") && CertifiedCarDetailsActivity.merchCarDetailsBean.getNewcarconfig() != null) {
            this.config_web.loadUrl(CertifiedCarDetailsActivity.merchCarDetailsBean.getNewcarconfig());
        }
        if (this.tag != null && this.tag.equals("N") && NormalCarDerailsActivity.bean.getNewcarconfig() != null) {
            this.config_web.loadUrl(NormalCarDerailsActivity.bean.getNewcarconfig());
        }
    }

    @Override
    public void cleanBitmaptools() {
        if (this.mToolBitmap != null) {
            this.mToolBitmap.cancel();
        }
    }
}
