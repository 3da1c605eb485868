/*
 * Shows a full-screen list of the order numbers stored by OrderDao, fetching each order's details
 * from PayApi as its row first appears. onCreate reads the stored list, wraps it in an
 * OrderAdapter and builds the layout in 1920 by 1080 design pixels, which ScreenScaler then
 * converts to the real screen. The adapter keeps a cache keyed by order number that moves each
 * entry from absent to a pending placeholder to a parsed Order, so an order fires at most one
 * request while pending and the list refreshes when the answer arrives.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import pay.core.PaySdk;
import pay.net.PayApi;
import app.order.model.Order;
import app.order.db.OrderDao;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderHistoryDialog extends Dialog {


    public OrderAdapter adapter;

    public OrderHistoryDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must precede setContentView, which is why buildContent runs last here.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xFFF7F7F7));
        // listOrders returns null when there are no rows or the read fails; the adapter then
        // reports zero items.
        List<String> orders = OrderDao.getInstance(getContext()).listOrders();
        adapter = new OrderAdapter(orders);
        buildContent();
    }

    public final void buildContent() {
        Context context = getContext();
        FrameLayout container = new FrameLayout(context);
        // Sizes and margins below are in 1920 by 1080 design pixels; ScreenScaler.scale(this)
        // converts the whole tree once all views are added.
        setContentView(container, new FrameLayout.LayoutParams(1920, 1080));

        TextView head = new TextView(context);
        head.setIncludeFontPadding(false);
        head.setText("历史订单详情");
        head.setTextColor(0xFF666666);
        head.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45);
        head.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        FrameLayout.LayoutParams headLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        headLayout.gravity = Gravity.CENTER_HORIZONTAL;
        headLayout.topMargin = 60;
        container.addView(head, headLayout);

        TextView countView = new TextView(context);
        countView.setIncludeFontPadding(false);
        // The count is taken once, when the layout is built, from the stored list size.
        countView.setText(String.format(Locale.getDefault(), "共计 %d 笔订单", adapter.getCount()));
        countView.setTextColor(0xFF666666);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
        FrameLayout.LayoutParams countLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        countLayout.gravity = Gravity.RIGHT;
        countLayout.topMargin = 83;
        countLayout.rightMargin = 100;
        container.addView(countView, countLayout);

        ListView records = new ListView(context);
        records.setBackgroundColor(0xFFFFFFFF);
        records.setDivider(new ColorDrawable(0xFFF3F3F3) {

            // Computed when the divider is created and matches the 63-pixel side padding of each
            // row, so divider lines line up with row content.
            public int inset = ScreenScaler.defaultScaler.scaleWidth(63);

            @Override
            public void setBounds(int left, int top, int right, int bottom) {
                // ListView sets the divider's bounds for each gap; shrinking them here trims the
                // line at both ends.
                super.setBounds(left + inset, top, right - inset, bottom);
            }
        });
        records.setDividerHeight(1);
        records.setSelector(new ColorDrawable(0x9910AEFE));
        records.setVerticalScrollBarEnabled(false);
        FrameLayout.LayoutParams recordsLayout = new FrameLayout.LayoutParams(1535, ViewGroup.LayoutParams.MATCH_PARENT);
        recordsLayout.gravity = Gravity.CENTER_HORIZONTAL;
        recordsLayout.topMargin = 210;
        container.addView(records, recordsLayout);

        // Must run after every view above is added, since it walks the tree once; rows created
        // later by the adapter scale themselves in OrderViewHolder.
        ScreenScaler.defaultScaler.scale(this);

        records.setAdapter(adapter);
    }

    /**
     * Adapts the list of order numbers to rows, and caches per order number either a placeholder
     * String while a request is pending or the parsed Order once it arrives.
     */
    public static class OrderAdapter extends BaseAdapter {

        public List<String> orders;
        /**
         * Values are mixed: absent or null means not yet requested, a String means pending, an
         * Order means ready.
         */
        public Map<String, Object> orderCache;

        public OrderAdapter(List<String> orders) {
            this.orders = orders;
            this.orderCache = new HashMap<>();
        }

        @Override
        public int getCount() {
            if (orders != null) {
                return orders.size();
            }
            return 0;
        }

        @Override
        public String getItem(int position) {
            // Positions past the end and a null list both return null.
            if (orders != null && position < orders.size()) {
                return orders.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderViewHolder viewHolder;
            View rootView;
            // A view is reused only if its tag holds an OrderViewHolder; anything else gets a
            // fresh holder whose root carries it as tag.
            if (convertView == null || !(convertView.getTag() instanceof OrderViewHolder)) {
                viewHolder = new OrderViewHolder(parent.getContext());
                rootView = viewHolder.getRootView();
                rootView.setTag(viewHolder);
            } else {
                rootView = convertView;
                viewHolder = (OrderViewHolder) rootView.getTag();
            }

            String orderNo = getItem(position);
            if (orderNo != null) {
                // Example for order "A": the first call finds nothing, stores "A" as placeholder
                // and sends one request; later calls find the String and only show the loading
                // text; after onSuccess they find an Order and bind it.
                Object cachedOrder = orderCache.get(orderNo);
                if (cachedOrder instanceof Order) {
                    bindOrder(viewHolder, (Order) cachedOrder);
                } else {
                    viewHolder.setOrderNo(orderNo);
                    viewHolder.setName("加载中");
                    viewHolder.setStatus("加载中");
                    if (cachedOrder == null) {
                        // 先占位，避免重复请求同一订单
                        orderCache.put(orderNo, orderNo);
                        // The callback is given the order number so its result is filed under the
                        // right key whatever row is showing when it arrives.
                        PayApi.queryOrderStatus(orderNo, PaySdk.getAppKey(), PaySdk.getAppSecret(), new OrderLoader(orderNo));
                    }
                }
            }
            return rootView;
        }

        public static void bindOrder(OrderViewHolder viewHolder, Order order) {
            viewHolder.setName(order.name);
            // Status 0 shows its text in a highlight color via a span over the whole string; any
            // other status shows plain text.
            if (order.status == 0) {
                SpannableString statusText = new SpannableString(order.statusText);
                statusText.setSpan(new ForegroundColorSpan(0xFFFB9B05), 0, statusText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.setStatus(statusText);
            } else {
                viewHolder.setStatus(order.statusText);
            }
            viewHolder.setOrderNo(order.orderNo);
            viewHolder.setTime(order.createdAt);
            viewHolder.setAmount(order.fee);
        }

        /**
         * Inner, not static, so it writes to this adapter's cache and refreshes this adapter's
         * list.
         */
        public class OrderLoader implements PayApi.ResultCallback<Order> {

            public String orderNo;

            public OrderLoader(String orderNo) {
                this.orderNo = orderNo;
            }

            @Override
            public void onSuccess(Order data) {
                orderCache.put(orderNo, data);
                // notifyDataSetChanged makes the list call getView again, which now finds the
                // Order and binds it.
                notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorInfo, Throwable exception) {
                // Storing null makes the entry look absent again, so the next getView for that
                // order sends a new request.
                orderCache.put(orderNo, null);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds one list row in design pixels: name and status on the top line, order number, time
     * and amount on the second, the row being 224 design pixels high.
     */
    public static class OrderViewHolder {

        public View root;

        public TextView nameView;

        public TextView statusView;

        public TextView orderNoView;

        public TextView timeView;

        public TextView amountView;

        public OrderViewHolder(Context context) {
            FrameLayout rootView = new FrameLayout(context);
            rootView.setPadding(63, 0, 63, 0);
            AbsListView.LayoutParams rootParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 224);
            rootView.setLayoutParams(rootParams);

            nameView = new TextView(context);
            nameView.setIncludeFontPadding(false);
            nameView.setTextColor(0xFF666666);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42);
            nameView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            FrameLayout.LayoutParams nameLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            nameLayout.topMargin = 50;
            rootView.addView(nameView, nameLayout);

            statusView = new TextView(context);
            statusView.setIncludeFontPadding(false);
            statusView.setTextColor(0xFF8B8B8B);
            statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33);
            statusView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            FrameLayout.LayoutParams statusLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            statusLayout.gravity = Gravity.RIGHT;
            statusLayout.topMargin = 54;
            rootView.addView(statusView, statusLayout);

            orderNoView = new TextView(context);
            orderNoView.setIncludeFontPadding(false);
            orderNoView.setTextColor(0xFF8B8B8B);
            orderNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33);
            FrameLayout.LayoutParams orderNoLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            orderNoLayout.topMargin = 158;
            rootView.addView(orderNoView, orderNoLayout);

            timeView = new TextView(context);
            timeView.setIncludeFontPadding(false);
            timeView.setTextColor(0xFF8B8B8B);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33);
            FrameLayout.LayoutParams timeLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            // The left margin places the time after the order number on the same line; status and
            // amount are right-aligned by gravity.
            timeLayout.leftMargin = 520;
            timeLayout.topMargin = 158;
            rootView.addView(timeView, timeLayout);

            amountView = new TextView(context);
            amountView.setIncludeFontPadding(false);
            amountView.setTextColor(0xFF8B8B8B);
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33);
            FrameLayout.LayoutParams amountLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            amountLayout.gravity = Gravity.RIGHT;
            amountLayout.topMargin = 158;
            rootView.addView(amountView, amountLayout);

            root = rootView;

            // Scales the row after all children are added, since the row is built outside the
            // dialog tree that was scaled in buildContent.
            ScreenScaler.defaultScaler.scale(rootView);
        }

        public View getRootView() {
            return root;
        }

        public void setStatus(CharSequence status) {
            statusView.setText(status);
        }

        public void setName(CharSequence name) {
            this.nameView.setText(name);
        }

        public void setTime(String createdAt) {
            timeView.setText(String.format("时间：%s", createdAt));
        }

        public void setOrderNo(String orderNo) {
            this.orderNoView.setText(String.format("订单号：%s", orderNo));
        }

        public void setAmount(double amount) {
            // Two decimals in the default locale, so 12.5 prints as 12.50; a NaN fee from a
            // missing key prints as NaN.
            amountView.setText(String.format(Locale.getDefault(), "金额：%.2f 元", amount));
        }

    }
}
