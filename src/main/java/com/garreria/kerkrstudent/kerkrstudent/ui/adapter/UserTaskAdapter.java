/*
 * Lists user tasks in a RecyclerView, and each row has an icon, a title, a description and an
 * action label. Tapping the label passes that task's id to the listener given to the constructor.
 * An empty task list becomes one placeholder row through getItemCount and getItemViewType, and
 * onCreateViewHolder inflates the layout that matches the type. The list is held by reference, so
 * the caller changes it and then notifies the adapter to refresh.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserTaskBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.UserTaskFragment;

import java.util.List;

public class UserTaskAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<UserTaskBean.UserTask> tasks;
    private int mode;
    /**
     * May be null, and taps on the action label are then ignored.
     */
    private UserTaskFragment.OnClaimListener listener;

    public UserTaskAdapter(Context context, int mode, List<UserTaskBean.UserTask> tasks, UserTaskFragment.OnClaimListener listener) {
        this.context = context;
        this.tasks = tasks;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 0 tasks report 1 row, the placeholder, and 3 tasks report 3.
        return tasks.isEmpty() ? 1 : tasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1: empty placeholder, 0: task item
        if (tasks.isEmpty()) {
            // Every position is the placeholder when the list is empty, because there is only one
            // row.
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Placeholder holders skip binding entirely.
        if (viewHolder instanceof ItemViewHolder) {
            final UserTaskBean.UserTask task = this.tasks.get(position);
            Glide.with(context).load(task.getIcon()).into(((ItemViewHolder) viewHolder).iv_task_logo);
            ((ItemViewHolder) viewHolder).tv_task_name.setText(task.getTitle());
            ((ItemViewHolder) viewHolder).tv_task_des.setText(task.getInfo());
            ((ItemViewHolder) viewHolder).tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClaim(task.getTaskId());
                    }
                }
            });
            // Only status 2 gets the finished label, and any other status shows the claim label.
            // The click listener is attached in both cases.
            if (task.getTaskStatus() == 2) {
                ((ItemViewHolder) viewHolder).tv_action.setText("已完成");
            } else {
                ((ItemViewHolder) viewHolder).tv_action.setText("去领取");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_task, viewGroup, false);
                viewHolder = new ItemViewHolder(view);
                break;
            case 1:
                // view is the variable declared in case 0, because the whole switch shares one
                // scope.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_task_empty, viewGroup, false);
                viewHolder = new EmptyHolder(view);
                break;
            // getItemViewType returns only 0 or 1, so any other type is rejected.
            default:
                throw new IllegalArgumentException("error view type");
        }
        return viewHolder;
    }

    /**
     * Its fields are package-private so that the ViewBinding class in this package can fill them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_task_logo)
        ImageView iv_task_logo;
        @BindView(R.id.tv_task_name)
        TextView tv_task_name;
        @BindView(R.id.tv_task_des)
        TextView tv_task_des;
        @BindView(R.id.tv_action)
        TextView tv_action;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the empty-list row and binds nothing into it.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
