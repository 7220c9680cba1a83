/*
 * Builds the chat hub screen with two tappable rows: one opens the news list, and the other opens
 * a RongIM customer-service conversation and sends it a greeting that carries the current user id.
 * Each time the screen resumes, it reloads that user id from shared preferences. If no RongIM
 * instance exists yet, it requests an IM token from the app server and connects with it. MyAdapter
 * renders the conversations field as rows showing sender name and send date. getFromServer fetches
 * a conversation list from the server, but nothing in this class calls it.
 */
package com.jalvono.friend;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.ImToken;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ViewHolder;
import com.jalvono.view.RoundImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendMainActivity extends BaseActivity {
    /**
     * The two clickable rows, bound in initView and given listeners in setListener, so initView
     * must run first.
     */
    private LinearLayout news_ly, service_ly;
    /**
     * Target id used both to open the customer-service conversation and to address the greeting
     * message sent into it.
     */
    String customerServiceId = "YOUR_CUSTOMER_SERVICE_ID";
    /**
     * Refreshed on every onResume and appended to the greeting, so the service side sees the
     * currently stored user.
     */
    private String userId;
    /**
     * Backing list for MyAdapter; each row reads its sender name and sent time from here.
     */
    private List<RongIMClient.Conversation> conversations;

    @Override
    public void setView() {
        setContentView(R.layout.friend_main);
        setMid("聊天");
    }

    @Override
    public void initView() {
        service_ly = (LinearLayout) findViewById(R.id.service_ly);
        news_ly = (LinearLayout) findViewById(R.id.news_ly);
    }

    @Override
    public void setListener() {
        // The news row opens FriendNewsActivity through the base class helper.
        news_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startIntent(FriendNewsActivity.class);
            }
        });

        service_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // When no RongIM instance exists the click does nothing; any exception
                    // thrown here is logged.
                    if (RongIM.getInstance() != null) {
                        // The conversation is opened before the message is sent, so the greeting
                        // lands in the chat the user is now viewing.
                        RongIM.getInstance().startCustomerServiceChat(FriendMainActivity.this, customerServiceId, "在线客服");
                        RongIM.getInstance().sendTextMessage(RongIMClient.ConversationType.CUSTOMER_SERVICE, customerServiceId, "连接客服成功，受理编号" + userId, new RongIMClient.SendMessageCallback() {
                            // All three send callbacks are empty, so a failed or slow send gives
                            // the user no feedback.
                            @Override
                            public void onSuccess(int i) {
                            }

                            @Override
                            public void onError(int i, RongIMClient.SendMessageCallback.ErrorCode errorCode) {
                            }

                            @Override
                            public void onProgress(int i, int i2) {
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e("FriendMainActivity", "Customer service chat failed", e);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the id here rather than once at creation picks up any login change made while
        // this screen was in the background.
        userId = SharePreferenceUtils.getUserId(mActivity);
        // The token is requested only while no RongIM instance exists, so every resume in that
        // state issues a new request.
        if (RongIM.getInstance() == null) {
            getTokenFromAppServer();
        }
    }

    /**
     * description：可用于去服务器获取会话列表 暂时不用
     */
    void getFromServer() {
        // The progress dialog is dismissed in both callbacks, so it never stays on screen after
        // the request ends.
        showProcess(mActivity);
        BaseParams stringParams = new BaseParams(mActivity);

        HttpUtils mHttpUtil = new HttpUtils();
        mHttpUtil.send(HttpRequest.HttpMethod.GET, BaseParams.RONNGYUNIM + "chats", stringParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                missProcess(mActivity);
                System.out.println("Firenderr-----" + e.getMessage());
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                missProcess(mActivity);
                System.out.println("json-----" + arg0.result);
                // The raw response is passed to getResultCode for handling; nothing here parses
                // it.
                getResultCode(arg0);
            }
        });
    }

    @Override
    public void cleanBitmaptools() {
        if (mToolBitmap != null)
            mToolBitmap.cancel();

    }

    void getTokenFromAppServer() {
        BaseParams mParames = new BaseParams(getApplicationContext());
        HttpUtils mHttpUtil = new HttpUtils();
        // A cache expiry of zero makes every GET reach the server instead of reusing an earlier
        // cached token response.
        mHttpUtil.configCurrentHttpCacheExpiry(0);

        mHttpUtil.send(HttpRequest.HttpMethod.GET, BaseParams.RONNGYUNIM + "token", mParames, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                System.out.println("rongyunarg0---" + e.getMessage());
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("rongyumres---->" + arg0.result);
                try {
                    if (arg0.result != null) {
                        final JSONObject jsonObject = new JSONObject(arg0.result);
                        // getString throws JSONException when a key is absent, so a reply without
                        // resultCode or msg is caught below and no connection is attempted.
                        String code = jsonObject.getString("resultCode");
                        jsonObject.getString("msg");

                        // Only code 1000 counts as success; any other code is ignored silently.
                        if ("1000".equals(code)) {
                            JSONObject codeObj = jsonObject.getJSONObject("obj");
                            // The token arrives as a JSON string inside obj.result and is parsed
                            // separately into ImToken.
                            ImToken mImToken = JsonUtil.jsonToBean(codeObj.optString("result"), ImToken.class);
                            System.out.println("codeobj---->" + mImToken.getToken());
                            connectServer(mImToken.getToken());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void connectServer(String token) {
        try {
            // Both connect callbacks only log, so the screen does not react to a failed login.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    System.out.println("successfully---->");
                    Log.e("Connect:", "Login successfully.");
                }

                @Override
                public void onError(RongIMClient.ConnectCallback.ErrorCode e) {
                    System.out.println("failed---->");
                    Log.e("Connect:", "Login failed.");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * description：更新聊天列表界面
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count comes straight from the list, so the list must be set before the
            // adapter is attached.
            return conversations.size();
        }

        @Override
        public Object getItem(int i) {
            return conversations.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Position doubles as the id, so ids are not stable if the list is reordered.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Views are inflated only when none is recycled; ViewHolder.get then looks up and
                // caches the child views on that view.
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.friend_item, null);
            }
            TextView friendName = ViewHolder.get(convertView, R.id.friendname);
            TextView msgtime = ViewHolder.get(convertView, R.id.msgtime);
            RoundImageView msgImg = ViewHolder.get(convertView, R.id.friendimg);
            // The first two rows get fixed avatar images for the news and service entries.
            if (position == 0) {
                msgImg.setImageResource(R.drawable.news_bg);
                friendName.setText("自媒体");
            }
            if (position == 1) {
                msgImg.setImageResource(R.drawable.service_bg);
                friendName.setText("客服");
            }

            friendName.setText(conversations.get(position).getSenderUserName());
            // getSentTime is read as epoch milliseconds, so a value of 86400000 formats to
            // 1970-01-02 in a UTC default time zone.
            Date currentTime = new Date(conversations.get(position).getSentTime());
            // A new formatter is built per row, and it uses the device's default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = formatter.format(currentTime);
            msgtime.setText(dateString);
            return convertView;
        }
    }
}
