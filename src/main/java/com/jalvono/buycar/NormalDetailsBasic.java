/*
 * Fills the basic-info page of a normal car from NormalCarDerailsActivity.bean, so it must be
 * started only after that bean is set. Coded fields such as color, purpose and transfer fee are
 * used as indexes into local label arrays. Province and city ids are turned into names through the
 * local database. Picture URLs split on '#' are grouped three per page in an IndexViewPager, and
 * tapping one opens LookPictureActivity with the full list and that picture's position.
 */
package com.jalvono.buycar;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.db.DBCityModel;
import com.jalvono.db.DBProvinceModel;
import com.jalvono.view.IndexViewPager;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NormalDetailsBasic extends BaseActivity{
	private TextView  txtCarname,txtPrcie,txtRegistrationTime,txtCarKm,txtClicks,txtTransferfee,txtArea,
			txtPurpose,txtCarColor,txtOtherPrcie,txt4SPrcie,txtYeaRexamine,txtTax;
	private TextView txtInsurance, txtAssurance, txtCarDescription, txtCarConfigure, txtReleaseTime;
	
	private DBCityModel cityModel;
	private DBProvinceModel provinceModel;
	private IndexViewPager mIndexViewPager;
	
	/**
	 * Indexed by the color code minus 2, so code 2 gives "黑色" and code 12 gives "其他". A code
	 * outside 2 to 12 throws ArrayIndexOutOfBoundsException, and a non-numeric one throws
	 * NumberFormatException.
	 */
	private String[] colors={"黑色","白色","银灰色","深灰色","红色","蓝色","绿色","黄色","香槟色","紫色","其他"};
	private String[] biansu={"手动档","自动档"};
	/**
	 * Indexed directly by the purpose code: 0 gives "家用" and 1 gives "运营".
	 */
	private String[] yongtu={"家用","运营"};
	/**
	 * Picture URLs in groups of up to three, one group per pager page. It is filled by
	 * indexViewPager and read by onInstantiate.
	 */
	private List<List<String>> listGroup = new ArrayList<List<String>>();
	/**
	 * setDate appends to this list without clearing it.
	 */
	private List<String> imglist=new ArrayList<String>();

	@Override
	public void setView() {
		setContentView(R.layout.fm_cardetail_basic_fragment);
	}

	@Override
	public void initView() {
		mIndexViewPager = (IndexViewPager) findViewById(R.id.viewPager1);
		txtReleaseTime = (TextView)findViewById(R.id.txtReleaseTime);
		txtClicks = (TextView)findViewById(R.id.txtClicks);
		txtCarname = (TextView)findViewById(R.id.txtCarname);
		txtPrcie = (TextView)findViewById(R.id.txtPrcie);
		txtTransferfee = (TextView)findViewById(R.id.txtTransferfee);
		txtArea = (TextView)findViewById(R.id.txtArea);
		txtPurpose = (TextView)findViewById(R.id.txtPurpose);
		txtCarColor = (TextView) findViewById(R.id.txtCarColor);
		txtCarKm = (TextView)findViewById(R.id.txtCarKm);
		txtOtherPrcie = (TextView)findViewById(R.id.txtOtherPrcie);
		txt4SPrcie = (TextView)findViewById(R.id.txt4SPrcie);		
		txtRegistrationTime = (TextView)findViewById(R.id.txtRegistrationTime);
		txtYeaRexamine = (TextView)findViewById(R.id.txtYeaRexamine);
		txtInsurance = (TextView)findViewById(R.id.txtInsurance);
		txtTax = (TextView)findViewById(R.id.txtTax);
		txtAssurance = (TextView)findViewById(R.id.txtAssurance);
		txtCarDescription = (TextView)findViewById(R.id.txtCarDescription);
		txtCarConfigure = (TextView)findViewById(R.id.txtCarConfigure);
		// Reads the static bean that the host activity assigned before it built this page.
		setDate(NormalCarDerailsActivity.bean);
		
		
	}

	@Override
	public void setListener() {
		
	}
	
	public void setDate(MerchCarDetailsBean bean) {
		txtCarname.setText(bean.getCarname());
		txtPrcie.setText(bean.getPrice()+"万元");
		txtRegistrationTime.setText(bean.getRegate());
		txtCarKm.setText(bean.getKm()+"万公里");
		txtClicks.setText("已有"+bean.getViewcount()+"人浏览");
		txtCarColor.setText(colors[Integer.parseInt(bean.getColor())-2]);
		if(bean.getCarconfigure() != null && !"".equals(bean.getCarconfigure())){
			txtCarConfigure.setText(bean.getCarconfigure());
		}
		if(bean.getIstransferfee()!=null&& !"".equals(bean.getIstransferfee())){
			// Transfer-fee code 0, 1 or 2 picks "不包含", "包含" or "无". The label is left unchanged
			// when the code is null or empty.
			txtTransferfee.setText(guohu[Integer.parseInt(bean.getIstransferfee())]);
		}
		// Html.fromHtml renders the gray labels around the price shown in red.
		String otherp = "<font color='gray'>80%车主卖价</font>"+"<font color='red'>"+ bean.getOtherprcie() +"</font>"+"<font color='gray'>万元</font>";
		String sprice = "<font color='gray'>4S店最低价格</font>"+"<font color='red'>"+ bean.getSprice() +"</font>"+"<font color='gray'>万元</font>";
		txtOtherPrcie.setText(Html.fromHtml(otherp));
		txt4SPrcie.setText(Html.fromHtml(sprice));
		txtPurpose.setText(yongtu[Integer.parseInt(bean.getPurpose())]);
		txtYeaRexamine.setText(bean.getAidate());
		txtInsurance.setText(bean.getMvidate());
        if(bean.getPublishdate()!=null){
	       // append keeps any text set in the layout as a prefix to the date.
	       txtReleaseTime.append(bean.getPublishdate());
        }
		txtArea.setText(getCity(bean.getCityid(), bean.getProvid()));
		txtTax.setText(bean.getTaxdate());
		txtCarDescription.setText(bean.getCardescription());
		// For "a#b#c#d" this yields four URLs.
		String[] imgarr=bean.getCarpic().split("#");
		for(int i=0;i<imgarr.length;i++){
			imglist.add(imgarr[i]);
		}
		indexViewPager(imglist);
	}
	private String[] guohu={"不包含","包含","无"};
	/**
	 * Each name is looked up only for a non-empty id. A missing id, a failed lookup or a logged
	 * DbException leaves that part null, so a found province with no city prints as "Name  null".
	 */
	String getCity(String cityid,String Provinceid){
		String Province = null;
		String city=null;
		try {
			if(Provinceid!=null && !Provinceid.equals("")){
				provinceModel=mToolDb.findFirst(Selector.from(DBProvinceModel.class).where("Provinceid", "=", Provinceid));
				if(provinceModel!=null){
					Province=provinceModel.getProvincename();
				}
			}else{
				Province=null;
			}
			if(cityid!=null && !cityid.equals("")){
			cityModel= mToolDb.findFirst(Selector.from(DBCityModel.class).where("Cityid", "=", cityid));
			if(cityModel!=null){
				city=cityModel.getCityname();
			}
			}else{
				city=null;
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}
		return Province+"  "+city;}
	
	/**
	 * viewPager 控制
	 * 
	 * @param imgList
	 *            图片列表
	 */
	void indexViewPager(final List<String> imgList) {
		
		mIndexViewPager.notifyDataSetChanged();
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < imgList.size(); i++) {
			if (list.size() == 3) {
				listGroup.add(list);
				list = new ArrayList<String>();
			}
			list.add(imgList.get(i));

		}
		if (list.size() > 0) {
			listGroup.add(list);
		}
		List<Integer> listIntegers = new ArrayList<Integer>();
		for (int i = 0; i < listGroup.size(); i++) {
			listIntegers.add(R.layout.item_fm_cardetailbasicinfo_fragment_indexviewpager);
		}
		mIndexViewPager.setData(listIntegers);
		
		mIndexViewPager.setOnInstantiateListener(new IndexViewPager.OnInstantiateListener() {
			// One listener is shared by all thumbnails. Each view's tag holds its URL, and indexOf
			// maps it back to a position in the full list, taking the first match when a URL
			// repeats.
			private View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getTag() != null && v.getTag() instanceof String) {
						String position =  String.valueOf(imgList.indexOf(v.getTag())) ;
						Bundle bundle = new Bundle();
						bundle.putSerializable("imglist", (Serializable)imgList);
						bundle.putString("position", position);
						bundle.putString("pictag", "1");
						startIntent(bundle, LookPictureActivity.class);

					}

				}
			};

			@Override
			public void onPageChanged(int position) {
			}

			// Shows as many child views of the page layout as the group has URLs, from 1 to 3. The
			// layout's remaining children keep their layout visibility.
			@Override
			public void onInstantiate(View view, int position) {
				LinearLayout linearLayoutGroup = (LinearLayout) view
						.findViewById(R.id.linearLayoutGroup);
				
				View imgImageView;
				List<String> listtemp = listGroup.get(position);
				for (int i = 0; i < listtemp.size(); i++) {
					imgImageView = linearLayoutGroup
							.getChildAt(i);
					imgImageView.setVisibility(View.VISIBLE);
					// Loads each image through the activity's bitmap tool into the child view at
					// the same index.
					mActivity.mToolBitmap.display(imgImageView, listtemp.get(i));
					imgImageView.setTag(listtemp.get(i));
					imgImageView.setOnClickListener(onClickListener);
					
				}
			}

		});
	}
	


	@Override
	public void cleanBitmaptools() {
		if(mToolBitmap!=null){mToolBitmap.cancel();}
	}

}
