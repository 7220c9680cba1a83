/*
 * Lets the user pick a province and then a city from the local database, and returns both as an
 * activity result. initView loads the provinces through mToolDb, removes entries named 不限, sorts
 * the rest by their first letter and shows them in a sticky-header list headed by that letter.
 * Tapping a province queries its cities into the second list. Tapping a city then sends both ids
 * and names back with RESULT_OK and closes. The province tap stores its selection in
 * dbProvinceModel, and the city handler reads it, so the two taps must happen in that order.
 */
package com.jalvono.home;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.db.DBCityModel;
import com.jalvono.db.DBProvinceModel;
import com.jalvono.view.SlideBar;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProvAndCitySelectActivity extends BaseActivity {
    private List<DBProvinceModel> listProvince;
    private MyProvlistAdapter myAdapterProvince;
    private ListView mListView1,mListView2;
    private SlideBar mSlideBar;
    private DBProvinceModel dbProvinceModel = new DBProvinceModel();
    protected String Pid;
    private DBCityModel dbCityModel = new DBCityModel();
    
    @Override
    public void setView() {
        setContentView(R.layout.citylist);
        setLeft();
        setMid("城市列表");
    }
    
    @Override
    public void initView() {
        mListView1=(ListView) findViewById(R.id.listView1);
        mListView2=(ListView) findViewById(R.id.listView2);
        mSlideBar=(SlideBar) findViewById(R.id.slideBar);
        try {
            // If the query throws a DbException, it is only printed, and listProvince keeps
            // whatever value it had before.
            listProvince = mToolDb.findAll(DBProvinceModel.class);
            for (int i = 0; i < listProvince.size(); i++) {
                // Entries whose name equals 不限 are removed here, before sorting.
                if("不限".equals(listProvince.get(i).getProvincename())){
                    Log.e("listProvince.get(i)", "listProvince.get(i).getProvinceid(): "+listProvince.get(i).getProvinceid()+"---"+listProvince.get(i).getProvincename());
                    listProvince.remove(i);
                }
            }
            // Only the first character of each letters string is compared. An empty string on
            // either side counts as equal. Because Collections.sort is stable, provinces with the
            // same first letter keep their database order. For example, "A..." against "B..."
            // gives -1.
            Collections.sort(listProvince,new Comparator<DBProvinceModel>() {

                @Override
                public int compare(DBProvinceModel lhs, DBProvinceModel rhs) {
                    if (!TextUtils.isEmpty(lhs.getProvinceletters()) && !TextUtils.isEmpty(rhs.getProvinceletters())) {
                        // Only the sign of the char difference is used, so the result is always
                        // reduced to -1, 0 or 1.
                        int d = lhs.getProvinceletters().charAt(0) - rhs.getProvinceletters().charAt(0);
                        if (d < 0) {
                            return -1;
                        } else if (d > 0) {
                            return 1;
                        }
                        return 0;
                    }
                    return 0;
                }
            });
        } catch (DbException e) {
            e.printStackTrace();
        }
        myAdapterProvince = new MyProvlistAdapter(listProvince);
        mListView1.setAdapter(myAdapterProvince);
    }
    /**
     * Groups rows under sticky headers by the first character of their letters. Section indexing
     * treats every row as its own section.
     */
    private class MyProvlistAdapter extends BaseAdapter  implements StickyListHeadersAdapter, SectionIndexer{
        private List<DBProvinceModel> mData;
        private Character[] sectionsLetters;
        private int[] sectionIndices;
        /**
         * The section index equals the row index, so three provinces give {0, 1, 2}.
         */
        private int[] getSectionIndices() {
            int[] sections = new int[mData.size()];
            for (int i = 0; i < mData.size(); i++) {
                sections[i] = i;
            }
            return sections;
        }
        /**
         * Takes charAt(0) with no check, so every province here needs a non-empty letters string.
         */
        private Character[] getStartingLetters() {
            Character[] letters = new Character[sectionIndices.length];
            for (int i = 0; i < sectionIndices.length; i++) {
                letters[i] = mData.get(i).getProvinceletters().charAt(0);
            }
            return letters;
        }
        public MyProvlistAdapter(List<DBProvinceModel> listProvince) {
            this.mData = listProvince;
            // The order matters: getStartingLetters sizes its array from sectionIndices, which
            // must already be set.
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
            if(convertView==null){
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.item_istview, null);
            }
            TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
            textView1.setText(mData.get(position).getProvincename());
            return convertView;
        }
        
        @Override
        public int getPositionForSection(int section) {
            // Out-of-range sections are clamped. With 5 rows, section 10 becomes 4 and section -1
            // becomes 0.
            if (section >= sectionIndices.length) {
                section = sectionIndices.length - 1;
            } else if (section < 0) {
                section = 0;
            }
            return sectionIndices[section];
        }
        @Override
        public int getSectionForPosition(int position) {
            // With identity indices, position p first finds i = p + 1 with p < i and returns p.
            // The last row finds no match and falls through to length - 1.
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
        @Override
        public long getHeaderId(int position) {
            // Rows whose letters share a first character get the same header id, for example 'B'
            // gives 66, so they share one header.
            return mData.get(position).getProvinceletters().charAt(0);
        }
        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.header, parent, false);
                
            }
            TextView txt = (TextView) convertView.findViewById(R.id.text1);
            char headerChar = mData.get(position).getProvinceletters().charAt(0);
            txt.setText(String.valueOf(headerChar));
            return convertView;
        }

      
        
    }
    @Override
    public void setListener() {
        //侧边栏 的 监听
        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            
            @Override
            public void onTouchLetterChange(MotionEvent event, String s) {
                try {
                    for (int i = 0; i < listProvince.size(); i++) {
                        // The province's first letter is upper-cased before it is compared with
                        // the touched letter, and the list jumps to the first match. An exception
                        // here, such as one from an empty letters string, is swallowed.
                        if(   listProvince.get(i).getProvinceletters().toUpperCase().charAt(0)==s.charAt(0)){
                            mListView1.setSelection(i);
                            break;
                        }
                    }
                } catch (Exception e) {
                }
                
            }
        });
        
        mListView1.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DBProvinceModel m1 = (DBProvinceModel) parent.getItemAtPosition(position);
                // Remembered for the city tap, which reads the province id and name from this
                // field.
                dbProvinceModel=m1;
                Pid=m1.Provinceid;
                //将数据和mlistview2 绑定在一起 去查询
                try {
                    // Selects only the cities whose ProvinceId column equals the tapped province's
                    // id.
                    List<DBCityModel> listCity = mToolDb.findAll(Selector.from(DBCityModel.class).where("ProvinceId", "=", m1.Provinceid));
                    if (listCity != null && listCity.size() > 0) {
                        DBCityModel dbCityModel = new DBCityModel();
                        mListView2.setVisibility(View.VISIBLE);
                        mListView2.setAdapter(new MyCityAdapter(listCity));
                        // The city list gets a new adapter each time, and the province list is
                        // asked to redraw.
                        myAdapterProvince.notifyDataSetChanged();
                    }else{
                        // A province with no cities, or an empty query result, hides the second
                        // list.
                        mListView2.setVisibility(View.GONE);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
        mListView2.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                   final DBCityModel m2 = (DBCityModel) parent.getItemAtPosition(position);
                   dbCityModel=m2;
                   Intent intent=new Intent();
                   // The province values come from the last province tap, not from the city row
                   // itself.
                   intent.putExtra("provinceId", dbProvinceModel.getProvinceid());
                   intent.putExtra("cityId", m2.getCityid());
                   intent.putExtra("provName", dbProvinceModel.getProvincename());
                   intent.putExtra("CityName", m2.getCityname());
                   
                   Log.e("provinceId---cityId---provName---CityName", "provinceId: "+dbProvinceModel.getProvinceid()+"---cityId: "+m2.getCityid()+"---provName: "+dbProvinceModel.getProvincename()+"---CityName: "+m2.getCityname());
                   // Returns the four values to the caller under the keys provinceId, cityId,
                   // provName and CityName, then closes this screen.
                   setResult(RESULT_OK, intent);
                   finish();
                 
                }
            });
        mListView1.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a fling of the province list hides the city list;
                // slow touch scrolling leaves it shown.
                if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_FLING){
                    mListView2.setVisibility(View.GONE);
                }
                
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                
            }
        });
    }
    /*
     * 城市列表 适配器
     *  */
    private class MyCityAdapter extends BaseAdapter {
        private List<DBCityModel> mData;

        /**
         * Keeps the query result list as-is; this adapter is rebuilt on every province tap, not
         * updated.
         */
        public MyCityAdapter(List<DBCityModel> listCity) {
            mData = listCity;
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
            TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
            textView1.setText(mData.get(position).getCityname());
            return convertView;
        }
    }
    @Override
    public void cleanBitmaptools() {
        // Cancels any bitmap work still pending in mToolBitmap, if it exists.
        if (mToolBitmap != null)
            mToolBitmap.cancel();
        
    }
}
