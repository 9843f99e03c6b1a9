/*
 * Binds each row by position: the holder's date and message views take the values of the bean at
 * that index. The list is kept by reference, so the caller can change it and then notify the
 * adapter to redraw.
 */
package com.raldebex.iseries1.adapter.notification;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldebex.iseries1.R;
import com.raldebex.iseries1.bean.NotificationBean;

import java.util.List;

/**
 * One row per stored push message: its date and its text.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * Held as given and never copied; getItemCount reads its size, so it must not be null.
     */
    private final List<NotificationBean> mNotificationList;
    private final Context mContext;

    public NotificationAdapter(List<NotificationBean> notificationList, Context context) {
        mNotificationList = notificationList;
        mContext = context;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row take the
        // RecyclerView's layout params while the RecyclerView itself adds the view.
        return new NotificationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.notification_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        holder.txtDate.setText(mNotificationList.get(position).getDate());
        holder.txtMessage.setText(mNotificationList.get(position).getMessage());
    }

    @Override
    public int getItemCount() {
        return mNotificationList.size();
    }

    /**
     * Looks up both TextViews once when the row is made, so binding only sets their text.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView txtDate, txtMessage;

        public NotificationViewHolder(View v) {
            super(v);
            txtDate = (TextView) v.findViewById(R.id.txtDate);
            txtMessage = (TextView) v.findViewById(R.id.txtMessage);
        }
    }
}
