/*
 * Caches chat user profiles (id, name and portrait) in a local SQLite database named USERINFODB,
 * so that a RongIMClient.UserInfo can be rebuilt by user id. insert and queryData each take the
 * helper as an argument, open their own database and close it before returning.
 */
package com.jalvono.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.rong.imlib.RongIMClient;

public class UserInfoDb extends SQLiteOpenHelper {
    public static final String DBNAME="USERINFODB";
    public static final int VERSION=1;
    
 public UserInfoDb(Context context) {
  super(context, DBNAME, null,VERSION );
 }

 @Override
 public void onCreate(SQLiteDatabase db) {
  // 在这里首次创建数据库,创建数据库的表和默认数据
  String sql="create table if not exists userinfo(id integer primary key," +
    "userid varchar  not null," +
    "username varchar  not null, ico varchar)";
  
  // id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert; userid has no unique constraint,
  // so the same user can be stored more than once.
  db.execSQL(sql);
 }

 /**
  * Left empty, so raising VERSION would call this without changing the table.
  */
 @Override
 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

 }
    public void insert(UserInfoDb myHelper,RongIMClient.UserInfo user){
        SQLiteDatabase db=myHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("username", user.getName());
        values.put("userid", user.getUserId());
        values.put("ico", user.getPortraitUri());
        // The null-column hack "id" only matters for an empty row. The returned row id, which is
        // -1 on failure such as a null name hitting NOT NULL, is discarded.
        db.insert("userinfo", "id", values);
        db.close();
        
    }
    
    public RongIMClient.UserInfo queryData(UserInfoDb myHelper, String userid){
    	RongIMClient.UserInfo user = null;
        SQLiteDatabase db=myHelper.getReadableDatabase();
        Cursor cursor=db.query("userinfo", null, "userid =?", new String[]{userid}, null, null, null);
        // When nothing matches, moveToFirst leaves the cursor after the last row, so the
        // isAfterLast test below returns null for an unknown user. With duplicates, only the first
        // row found is used.
        cursor.moveToFirst();
        // 有查询结果时取第一条
        if (cursor !=null && !cursor.isAfterLast()) {
       		//获得userid这一列对应的索引值
       		String userId = cursor.getString(cursor.getColumnIndex("userid"));
       		//获得username这一列对应的索引值
       		String username = cursor.getString(cursor.getColumnIndex("username"));
       		String ico =  cursor.getString(cursor.getColumnIndex("ico"));
            System.out.println("userid="+userid+",username="+username);  
            user=new RongIMClient.UserInfo(userId, username, ico);
        }
            cursor.close();
            db.close();
		return user;
     }
    }
