/*
 * Shows the payment-complete screen for a car order, using extras that setView reads from the
 * launching intent: phone, car name, distance, order number, picture URL and an origin marker,
 * from. initView fills the text views, loads the picture through mToolBitmap and wires the
 * top-left back row. setListener routes the call and view-order buttons to onClick. Both the back
 * row and the system back key use from to decide the next screen: ForMerchantActivity,
 * MerOrderActivity, or simply closing.
 */
package com.jalvono.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.my.MerOrderActivity;

public class PayCompleteActivity extends BaseActivity implements View.OnClickListener{
    private TextView look_myorder_tv,call_tv,merchantkm,merchantphone,merchantname,ordernum,yuPrice,chongPrice,carPrcie,phoneNum,name_tv;
    private String carkm;
    private String carname;
    private String phone;
    private String carorder;
    private String picurl;
    private String from;
    private ImageView carImg;
    private TableRow tv_select;
    private TextView tv_left;
    @Override
    public void setView() {
        setContentView(R.layout.merchant_buycar_complete);
        // initView reads these fields, so they must be filled first; an extra that is missing
        // leaves its field null.
        phone = getIntent().getStringExtra("paymobileno");
        carname = getIntent().getStringExtra("carname");
        carkm = getIntent().getStringExtra("carnkm");
        carorder = getIntent().getStringExtra("goodorderno");
        picurl = getIntent().getStringExtra("picurl");
        from = getIntent().getStringExtra("from");
        setMid("完成支付");
    }
    
    @Override
    public void initView() {
        
        ordernum = (TextView) findViewById(R.id.ordernum);//订单号
        merchantkm = (TextView) findViewById(R.id.merchantkm);//千米数
        merchantname = (TextView) findViewById(R.id.merchantname);
        merchantphone = (TextView) findViewById(R.id.merchantphone);
        name_tv = (TextView) findViewById(R.id.name_tv);
        phoneNum = (TextView) findViewById(R.id.phoneNum);
        call_tv = (TextView) findViewById(R.id.call_tv);
        look_myorder_tv = (TextView) findViewById(R.id.look_myorder_tv);
        carImg = (ImageView) findViewById(R.id.imageView1);
        // Only phoneNum is guarded here; the other views below are given their values without a
        // null check.
        if(phone!=null){
            phoneNum.setText(phone);
        }
        ordernum.setText(carorder);
        merchantkm.setText(carkm);
        merchantphone.setText(phone);
        merchantname.setText(carname);
        // mToolBitmap loads the order picture from picurl into carImg; cleanBitmaptools cancels
        // that work.
        mToolBitmap.display(carImg, picurl);
        tv_select=(TableRow)findViewById(R.id.left_selcet);
        tv_left=(TextView)findViewById(R.id.left);
        tv_select.setVisibility(View.VISIBLE);
        tv_left.setBackgroundResource(R.drawable.left);
        // Has the same routing as onBackPressed, so the on-screen back row and the hardware key
        // lead to the same screen.
        tv_select.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The constant is on the left of equals, so a null from skips both matches and
                // falls through to a plain finish.
                if("CarDealerDetailsActivity".equals(from)){
                    
                    Intent intent=new Intent(mActivity,ForMerchantActivity.class);
                    startActivity(intent);
                    finish();
                }else if("MerOrderActivity".equals(from)){
                    Intent intent=new Intent(mActivity,MerOrderActivity.class);
                    startActivity(intent);
                    finish();
                    
                }else{
                    finish();
                }
                
               
            }
        });
    }
    
    @Override
    public void setListener() {
        call_tv.setOnClickListener(this);
        look_myorder_tv.setOnClickListener(this);
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.call_tv:
            // Dials the same number that is shown in phoneNum and merchantphone.
            callPhone(phone);
            
            break;
        case R.id.look_myorder_tv:
            //查看订单
            startIntent(MerOrderActivity.class);
            finish();
            break;
        default:
            break;
        }
        
    }

    void callPhone(String number){
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void cleanBitmaptools() {
        if (mToolBitmap != null)
            mToolBitmap.cancel();
        
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the same origin-based routing as the back
        // row starts the matching screen.
        super.onBackPressed();
        if("CarDealerDetailsActivity".equals(from)){
            
            Intent intent=new Intent(mActivity,ForMerchantActivity.class);
            startActivity(intent);
            finish();
        }else if("MerOrderActivity".equals(from)){
            Intent intent=new Intent(mActivity,MerOrderActivity.class);
            startActivity(intent);
            finish();
            
        }else{
            finish();
        }
    }


}
