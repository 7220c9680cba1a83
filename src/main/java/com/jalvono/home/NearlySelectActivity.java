/*
 * Shows a two-level picker of nearby place categories. The first list shows seven group names.
 * Tapping one fills a second list from the matching row of services, and that list slides in with
 * an animation. Choosing a sub-item, or tapping the search control with whatever text is typed,
 * starts NearlyActivity with the chosen string under "typeCode". Both lists are drawn by
 * MyAdapter, whose tag picks the arrow style.
 */
package com.jalvono.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NearlySelectActivity extends BaseActivity{
	/**
	 * The tapped position in the first list is used directly as the row index here, so row i must
	 * describe the i-th entry added to listtype in initData; rows have different lengths.
	 */
	private String[][] services={{"加油站","加气站","洗车场","汽车救援","汽车维修","车管所"},{"超市","商场","便利店","移动/联通/电信","医院","药店","厕所","律师"},{"中餐","西餐","快餐","咖啡厅"},{"六星级","五星级","四星级","三星级","经济连锁","招待所"},{"电影院","夜总会","KTV","洗浴","酒吧","茶艺馆"},{"ATM","银行","保险公司"},{"停车场","汽车站","地铁站","公交站"}};
	private ListView servertype;
	private List<String> listadd;
	private List<String> listtype;
	private ListView serverlist;
	private Animation animation;
	private EditText search_et;
	private TextView search_map;
	
	@Override
	public void setView() {
		setContentView(R.layout.nearselect);
		setLeft();
		setMid("附近");
		// The same Animation instance is loaded once and reattached to the second list on every
		// category tap.
		animation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.new_dync_in_from_right);
		
	}

	@Override
	public void initView() {
		servertype=(ListView) findViewById(R.id.servertype);
		serverlist=(ListView) findViewById(R.id.serverlist);
		search_et=(EditText) findViewById(R.id.search_et);
		search_map=(TextView) findViewById(R.id.search_map);
		initData();
		// initData must run before this line, because listtype is null until it does.
		servertype.setAdapter(new MyAdapter(listtype,"first"));

	}
	
	/**
	 * listadd is created once and later refilled in place, never replaced.
	 */
	void initData(){
		listadd=new ArrayList<String>();
		listtype=new ArrayList<String>();
		listtype.add("汽车服务");
		listtype.add("生活便利");
		listtype.add("餐饮美食");
		listtype.add("宾馆酒店");
		listtype.add("休闲娱乐");
		listtype.add("金融银行");
		listtype.add("交通出行");
		
	}

	@Override
	public void setListener() {
		search_map.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                 Intent intent=new Intent(NearlySelectActivity.this,NearlyActivity.class);
                 // The typed text is trimmed and sent as-is; an empty field sends an empty string.
                 intent.putExtra("typeCode", search_et.getText().toString().trim());
                 startActivity(intent);
            }
        });
	    servertype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The shared list is emptied in place rather than swapped for a new one, so the
                // second-list click handler reads the same items that the new adapter shows.
                if(listadd!=null)
                listadd.removeAll(listadd);
                serverlist.setVisibility(View.VISIBLE);
                serverlist.setAnimation(animation);
                // For example, tapping position 2 copies that row's four entries, giving the
                // second list four rows.
                for (int i = 0; i <services[position].length; i++) {
                    listadd.add(services[position][i]);
                }
                serverlist.setAdapter(new MyAdapter(listadd,"second"));
            }
        });
	    serverlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent=new Intent(NearlySelectActivity.this,NearlyActivity.class);
                // The position maps straight into listadd because the second list's adapter was
                // built on that same list.
                intent.putExtra("typeCode", listadd.get(position));
                startActivity(intent);
            }
        });
	    
	    
	}

	@Override
	public void cleanBitmaptools() {
	    if(mToolBitmap!=null)
	    mToolBitmap.cancel();
	}
	
	
	/**
	 * Serves both lists: the tag "first" gives each row a white arrow background, and any other
	 * tag gives a gray one.
	 */
	class MyAdapter extends BaseAdapter{
        private List<String> list;
        private String tag;
        public MyAdapter(List<String> list,String tag) {
            this.list=list;
            this.tag=tag;
        }
        
        @Override
        public int getCount() {
            return list.size();
        }
        
        @Override
        public Object getItem(int position) {
           
            return list.get(position);
        }
        
        @Override
        public long getItemId(int position) {
           
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView=LayoutInflater.from(mActivity).inflate(R.layout.nearly_item, null);
            }
            TextView textView=(TextView)ViewHolder.get(convertView, R.id.type_tv);
            TextView jian=(TextView)ViewHolder.get(convertView, R.id.textView2);
            if(tag.equals("first")){
                jian.setBackgroundResource(R.drawable.white_jian);
            } else {
                jian.setBackgroundResource(R.drawable.gray_jian);
            }
            textView.setText(list.get(position));
            return convertView;
        }
	    
	    
	}

}
