/*
 * Shows the user's orders page by page in a load-more list, and lets each row's buttons open an
 * order's detail or payment screen or post an order action (cancel, delete, goods receipt, goods
 * rejection) to the server. getTradeList fetches twenty orders, stamps each with the second it
 * arrived and merges them into myTradeList, the one list the adapter shares; every order action
 * ends by reloading page 1. A one-second Timer posts message 1 to the handler, which redraws the
 * list while any order's countdown is running or ended under three seconds ago. initViews starts
 * the first fetch and the timer, and onDestroy cancels the timer.
 */
package com.hl.hmall.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.MyTradeAdapter;
import com.hl.hmall.base.BaseHeaderActivity;
import com.hl.hmall.entity.MyTrade;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.ToastUtil;
import com.prinolix.library.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */
public class MyTradeListActivity extends BaseHeaderActivity{

    /**
     * Filled by MyTradeListActivity$$ViewBinder; initViews dereferences it, so the view has to be
     * bound before initViews runs.
     */
    @Bind(R.id.lv_my_trade_list)
    LoadMoreListView lvMyTradeList;

    // 当前页数
    private int curPage = 1;
    /**
     * Created on the first response to getTradeList and kept for the life of the activity.
     */
    private MyTradeAdapter tradeAdapter;
    /**
     * The single list instance handed to MyTradeAdapter; it is only cleared and appended in place,
     * never reassigned, so the adapter and the click listener's position lookups see the same
     * rows.
     */
    List<MyTrade> myTradeList = new ArrayList<MyTrade>();

    /**
     * Its ticks run on the Timer's own background thread, not the UI thread; once cancelled in
     * onDestroy it cannot be scheduled again.
     */
    Timer timer = new Timer();
    /**
     * Created while the activity is constructed on the main thread, so the timer's messages are
     * handled there, where touching the adapter is allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (tradeAdapter != null) {
                        if (myTradeList != null) {
                            boolean is_need_refresh = false;
                            // Current time in whole seconds, the same unit and expression
                            // getTradeList uses to stamp marktime.
                            int temp_time = (int) (new Date().getTime() / 1000);
                            for (int i = 0; i < myTradeList.size(); i++) {
                                int downtime = myTradeList.get(i).downtime;
                                int marktime = myTradeList.get(i).marktime;
                                // Orders whose downtime is zero or less have no running countdown
                                // and never trigger a redraw.
                                if (downtime > 0) {
                                    // Remaining seconds are downtime minus the time since the
                                    // order arrived, and redraws go on until three seconds past
                                    // zero. E.g. downtime 60, marktime 1000: at 1030 the remainder
                                    // is 30, so refresh; at 1063 it is -3, not above -3, so this
                                    // order no longer causes redraws.
                                    if ((downtime - (temp_time - marktime)) > -3) {
                                        is_need_refresh = true;
                                        break;
                                    }
                                }
                            }
                            // When no order qualifies the list is left alone, so a page without
                            // countdowns is not redrawn every second.
                            if (is_need_refresh) {
                                tradeAdapter.refreshData(myTradeList);
                                System.out.println("tradeAdapter.refreshData(myTradeList);");
                            }
                        }
                    }
                }
                break;
            }
        }
    };

    @Override
    protected int layoutResId() {
        return R.layout.activity_my_trade;
    }

    @Override
    protected void initViews() {
        // A load-more gesture shows the loading state, waits 1.5 seconds off the UI thread, then
        // clears it and requests the next page back on the UI thread.
        lvMyTradeList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                lvMyTradeList.setLoadingMore(true);
                new Thread(new Runnable() {
                    @Override public void run() {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                lvMyTradeList.setLoadingMore(false);
                                // The page number advances here, before any response arrives, so
                                // the next load-more asks for the page after this one.
                                curPage++;
                                getTradeList(curPage + "");
                            }
                        });
                    }
                }).start();
            }
        });

        // The first page is requested before the timer starts; until its response creates the
        // adapter, the handler's ticks do nothing.
        getTradeList(curPage + "");
        // First tick after one second, then one every second until onDestroy cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer posting further ticks; a message already queued may still reach the
        // handler, which touches only the adapter and the list.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * page is the page number as a decimal string; the value "1" marks a reload that replaces the
     * list instead of appending to it.
     */
    private void getTradeList(String page) {
        System.out.println("getTradeList...");
        Map<String, String> params = new HashMap<>();
        params.put("curpage", page);
        // Page size is fixed at 20 orders per request.
        params.put("pagesize", "20");
        HttpManager.getInstance(this).postFormData(HttpApi.my_trade_list, params, new HttpManager.HandleResult() {
            @Override public void onSuccess(JSONObject object) {
                try {
                    // getJSONArray throws JSONException when "list" is absent or not an array;
                    // that lands in the catch below and leaves the shown list unchanged.
                    JSONArray list = object.getJSONArray("list");
                    if (list == null) {
                        return;
                    }
                    // fastjson maps each array element onto a MyTrade object.
                    List<MyTrade> listTrade = JSON.parseArray(list.toString(), MyTrade.class);
                    // A response to page 1 (also an empty one, and the reload after an order
                    // action) replaces the list, and paging goes on from it; others are appended.
                    if (page.equals("1")) {
                        curPage = 1;
                        myTradeList.clear();
                    }

                    if (listTrade != null) {
                        for (int i = 0; i < listTrade.size(); i++) {
                            // 记录当前时间
                            listTrade.get(i).marktime = (int) (new Date().getTime() / 1000);
                        }
                        // After page 1's clear this leaves exactly that page; a later page's
                        // orders go after those already shown.
                        myTradeList.addAll(listTrade);
                    }

                    // The adapter and click listener are made once, on the first response. Later
                    // responses only rebind the shared list.
                    if (tradeAdapter == null) {
                        tradeAdapter = new MyTradeAdapter(myTradeList, MyTradeListActivity.this);
                        tradeAdapter.setMainClickListener(new MainClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each routed button carries its row position as an Integer tag
                                // that indexes myTradeList; a button without that tag would fail
                                // this unboxing cast.
                                int position = (Integer) v.getTag();
                                MyTrade myTrade = myTradeList.get(position);
                                // The clicked button's id picks the action: cancel, delete and
                                // rejection ask for confirmation first, the others act at once.
                                switch (v.getId()) {
                                    case R.id.btn_my_trade_detail:
                                        Intent intent = new Intent();
                                        intent.putExtra("TRADE_ID", myTrade.trade_id);
                                        ActivityUtil.startActivityWithData(intent, MyTradeListActivity.this, MyTradeDetailActivity.class);
                                        break;
                                    case R.id.btn_my_trade_cancel:
                                        // The id is copied into a final local so the dialog's
                                        // listener keeps this order even if myTradeList is
                                        // reloaded before the user confirms.
                                        final int cancel_trade_id = myTrade.trade_id;
                                        new AlertDialog.Builder(MyTradeListActivity.this).setTitle(null).setMessage("确认取消订单?").setPositiveButton("确认",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        cancelTrade(cancel_trade_id);
                                                    }
                                                }).setNegativeButton("取消", null).create().show();
                                        break;
                                    case R.id.btn_my_trade_pay:
                                        payTrade(myTrade.trade_id);
                                        break;
                                    case R.id.btn_my_trade_delete:
                                        final int del_trade_id = myTrade.trade_id;
                                        new AlertDialog.Builder(MyTradeListActivity.this).setTitle(null)
                                                .setMessage("确认删除订单?")
                                                .setPositiveButton("确认",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                deleteTrade(del_trade_id);
                                                            }
                                                        })
                                                .setNegativeButton("取消", null)
                                                .create()
                                                .show();
                                        break;
                                    case R.id.btn_my_trade_confirm:
                                        confirmTrade(myTrade.trade_id);
                                        break;
                                    case R.id.btn_my_trade_rejecte:
                                        final int rejecte_trade_id = myTrade.trade_id;
                                        new AlertDialog.Builder(MyTradeListActivity.this).setTitle(null)
                                                .setMessage("确认退货?")
                                                .setPositiveButton("确认",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                rejecteTrade(rejecte_trade_id);
                                                            }
                                                        })
                                                .setNegativeButton("取消", null)
                                                .create()
                                                .show();
                                        break;
                                    case R.id.btn_my_trade_coufenzi:
                                        ActivityUtil.startActivityWithData(new Intent().putExtra("trade_id", myTrade.trade_id), MyTradeListActivity.this, ActivityCoufenziShareActivity.class);
                                        break;
                                }

                            }
                        });
                        // The adapter is attached here and not in initViews, so the list view has
                        // no adapter until the first successful page arrives.
                        lvMyTradeList.setAdapter(tradeAdapter);

                    } else {
                        tradeAdapter.refreshData(myTradeList);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });

    }

    /**
     * Opens PayActivity with the order id under TRADE_ID, the same key the detail button passes to
     * MyTradeDetailActivity.
     */
    private void payTrade(int trade_id) {
        Intent intent = new Intent();
        intent.putExtra("TRADE_ID", trade_id);
        ActivityUtil.startActivityWithData(intent, this, PayActivity.class);
    }

    private void cancelTrade(int trade_id) {
        Map<String, String> params = new HashMap<>();
        params.put("trade_id", String.valueOf(trade_id));
        HttpManager.getInstance(this).postFormData(HttpApi.cancel_trade, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                // A refusal (an order that has lapsed meanwhile, say) shows the server's message.
                ToastUtil.toast(MyTradeListActivity.this, object.optInt("status") == 1 ? "订单取消成功" : object.optString("msg"));
                // Reloading page 1 resets paging and replaces the list, so rows from later pages
                // drop out until they are loaded again.
                getTradeList("1");
            }
        });
    }

    /**
     * @param trade_id 订单ID
     */
    private void deleteTrade(int trade_id) {
        Map<String, String> params = new HashMap<>();
        params.put("trade_id", String.valueOf(trade_id));
        HttpManager.getInstance(this).postFormData(HttpApi.delete_trade, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // getString throws when the response has no msg; the exception is only printed
                    // and the reload below still runs.
                    ToastUtil.toast(MyTradeListActivity.this, object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getTradeList("1");
            }
        });
    }

    /**
     * Posts to the goods receipt endpoint without a confirmation dialog, shows the server's msg
     * and reloads page 1.
     */
    private void confirmTrade(int trade_id) {
        Map<String, String> params = new HashMap<>();
        params.put("trade_id", String.valueOf(trade_id));
        HttpManager.getInstance(this).postFormData(HttpApi.goods_receipts_trade, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    ToastUtil.toast(MyTradeListActivity.this, object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getTradeList("1");
            }

        });
    }

    /**
     * Reached only after the rejection dialog is confirmed; posts to the goods rejected endpoint,
     * shows msg and reloads page 1.
     */
    private void rejecteTrade(int trade_id) {
        Map<String, String> params = new HashMap<>();
        params.put("trade_id", String.valueOf(trade_id));
        HttpManager.getInstance(this).postFormData(HttpApi.goods_rejected_trade, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    ToastUtil.toast(MyTradeListActivity.this, object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getTradeList("1");
            }

        });
    }
    @Override
    protected int headerResId() {
        // BaseHeaderActivity hook giving the header view id; headerTitle supplies its title
        // string.
        return R.id.my_trade_header;
    }

    @Override
    protected int headerTitle() {
        return R.string.my_trade;
    }

    @Override
    protected void headerLeftClick() {
        // The header's left button takes the same route as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen on the stack; it goes through
        // ActivityUtil.startActivityAndClose with SecondMainActivity.
        ActivityUtil.startActivityAndClose(this, SecondMainActivity.class);
    }

}
