/*
 * A RecyclerView adapter that lays out the conversation list. Row 0 is a search header, row 1 is a
 * system notification header, then comes one row per ConversationInfo, and the last row is a
 * loading footer. Data indexes are shifted by HEADER_COUNT when mapped to adapter rows. When the
 * system header's holder is built, it stores its text views in adapter fields, so setHeaderInfo
 * and setUnReadInfo can update them directly. The adapter also caches the last values so
 * setDataProvider can apply them again. setDataProvider or updateData replaces the data list, and
 * the adapter then uses the given list as is.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationBaseHolder2;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationCommonHolder2;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationCustomHolder2;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationProvider;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter2 extends IConversationAdapter {
    public static final int ITEM_TYPE_FOOTER_LOADING = -99;
    public static final int ITEM_TYPE_HEADER_SEARCH = 101;
    /**
     * Evaluates to 102, the view type of the system notification row at position 1.
     */
    public static final int ITEM_TYPE_SYSTEM_MESSAGE = ITEM_TYPE_HEADER_SEARCH + 1;
    /**
     * Rows 0 and 1 are headers, so data index 0 is shown at adapter position 2.
     */
    public static final int HEADER_COUNT = 2;
    public static final int FOOTER_COUNT = 1;
    /**
     * Filled in by the HeaderSystemViewHolder constructor. These stay null until that row is
     * created, and the setters below skip them while null.
     */
    TextView conversation_last_msg;
    TextView conversation_time;
    UnreadCountTextView conversation_unread;
    private boolean mHasShowUnreadDot = true;
    /**
     * 5 dp, converted to pixels when the adapter is built.
     */
    private int mItemAvatarRadius = ScreenUtil.getPxByDp(5);
    private int mTopTextSize;
    private int mBottomTextSize;
    private int mDateTextSize;

    private List<ConversationInfo> mDataSource = new ArrayList<>();

    private ConversationListLayout2.OnItemClickListener mOnItemClickListener;
    private ConversationListLayout2.OnItemLongClickListener mOnItemLongClickListener;
    private boolean mIsLoading = false;
    private boolean mShowSearchBar = true;
    private boolean mShowSystemMessage = true;

    /**
     * The last header and unread values passed in, kept so setDataProvider can apply them again.
     */
    private String msgConent = "";
    private String msgTime = "";
    private String unReadNum = "";

    /**
     * position is a data index. The full refresh after the insert rebinds every row, so the
     * positions captured by click listeners are updated too.
     */
    public void addItem(int position, ConversationInfo conversationInfo) {
        mDataSource.add(position, conversationInfo);
        notifyItemInserted(position + HEADER_COUNT);
        notifyDataSetChanged();
    }

    public void disableItemUnreadDot(boolean disable) {
        mHasShowUnreadDot = !disable;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ConversationInfo getItem(int position) {
        // Returns null for both header rows, the footer, and every row when the data is empty.
        // Example: with 3 conversations the count is 6, rows 2 to 4 map to data 0 to 2, and row 5
        // is the footer.
        if (mDataSource.size() == 0 || position == 0 || position == getItemCount() - 1 || position == 1) {
            return null;
        }
        return mDataSource.get(position - HEADER_COUNT);
    }

    public int getItemAvatarRadius() {
        return mItemAvatarRadius;
    }

    public int getItemBottomTextSize() {
        return mBottomTextSize;
    }

    @Override
    public int getItemCount() {
        // Never less than 3, even with no data.
        return mDataSource.size() + HEADER_COUNT + FOOTER_COUNT;
    }

    public int getItemDateTextSize() {
        return mDateTextSize;
    }

    public int getItemTopTextSize() {
        return mTopTextSize;
    }

    @Override
    public int getItemViewType(int position) {
        // Header positions are checked before the footer. With empty data the count is 3, so
        // position 2 is the footer and the data list is never read.
        if (position == 0) {
            return ITEM_TYPE_HEADER_SEARCH;
        }
        if (position == 1) {
            return ITEM_TYPE_SYSTEM_MESSAGE;
        }
        if (position == getItemCount() - 1) {
            return ITEM_TYPE_FOOTER_LOADING;
        }
        if (mDataSource != null) {
            // Otherwise the conversation's own type decides the row. Type 2 gets the custom holder
            // in onCreateViewHolder, and any other type gets the common holder.
            return mDataSource.get(position - HEADER_COUNT).getType();
        } else {
            return 1;
        }
    }

    public List<ConversationInfo> getmDataSource() {
        return mDataSource;
    }

    public boolean hasItemUnreadDot() {
        return mHasShowUnreadDot;
    }

    /**
     * Rebinds only the first conversation whose id matches. An id that matches nothing changes
     * nothing.
     */
    public void notifyDataSourceChanged(String conversationId) {
        for (int i = 0; i < mDataSource.size(); i++) {
            if (TextUtils.equals(conversationId, mDataSource.get(i).getConversationId())) {
                notifyItemChanged(i + HEADER_COUNT);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ConversationInfo conversationInfo;
        // Set only for data rows. For header and footer rows it stays null and no conversation is
        // bound.
        ConversationBaseHolder2 mHolder = null;

        if (getItem(position) != null) {
            conversationInfo = getItem(position);
            mHolder = (ConversationBaseHolder2) holder;
        } else {
            conversationInfo = null;
        }

        switch (getItemViewType(position)) {
            // Cases 101 and 102 have no break, so they run on into default. The search row's
            // layoutViews runs twice, and both header rows get the click listeners with a null
            // conversation. The system row's holder is not a HeaderViewHolder, so nothing here
            // lays it out.
            case ITEM_TYPE_HEADER_SEARCH:
                if (holder instanceof HeaderViewHolder) {
                    ((HeaderViewHolder) holder).layoutViews(null, position);
                }
            case ITEM_TYPE_SYSTEM_MESSAGE:
                if (holder instanceof HeaderViewHolder) {
                    ((HeaderViewHolder) holder).layoutViews(null, position);
                }
            default:
                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener reports the position and conversation captured at bind
                            // time.
                            mOnItemClickListener.onItemClick(v, position, conversationInfo);
                        }
                    });
                }

                if (mOnItemLongClickListener != null) {
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            mOnItemLongClickListener.OnItemLongClick(v, position, conversationInfo);
                            return true;
                        }
                    });
                }
                break;
            case ITEM_TYPE_FOOTER_LOADING:
                if (holder instanceof FooterViewHolder) {
                    ((FooterViewHolder) holder).layoutViews(null, position);
                }
                break;
            // custom conversations get no click listeners
            case 2:
                break;
        }

        // Runs after the listeners are set, and only for rows that map to a conversation.
        if (mHolder != null) {
            mHolder.layoutViews(conversationInfo, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Used for the conversation and footer rows. The header rows inflate from the parent's
        // context instead.
        LayoutInflater layoutInflater = LayoutInflater.from(TUIKit.getAppContext());
        View view;
        if (viewType == ITEM_TYPE_SYSTEM_MESSAGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_adapter_system, parent, false);
            return new HeaderSystemViewHolder(view);
        }

        if (viewType == ITEM_TYPE_HEADER_SEARCH) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_search_adapter, parent, false);
            return new HeaderViewHolder(view);
        }

        ConversationBaseHolder2 mHolder;
        // The footer returns early, so only the conversation holders get the adapter reference
        // below.
        if (viewType == 2) {
            view = layoutInflater.inflate(R.layout.conversation_custom_adapter, parent, false);
            mHolder = new ConversationCustomHolder2(view);
        } else if (viewType == ITEM_TYPE_FOOTER_LOADING) {
            view = layoutInflater.inflate(R.layout.loading_progress_bar, parent, false);
            return new FooterViewHolder(view);
        } else {
            view = layoutInflater.inflate(R.layout.conversation_adapter, parent, false);
            mHolder = new ConversationCommonHolder2(view);
        }
        mHolder.setAdapter(this);
        return mHolder;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Only common rows have their icon cleared before the view is reused.
        if (holder instanceof ConversationCommonHolder2) {
            ConversationCommonHolder2 commonHolder = (ConversationCommonHolder2) holder;
            commonHolder.conversationIconView.clearImage();
        }
    }

    /**
     * position is a data index, shifted by the headers for the removal notice. A full refresh
     * follows, as in addItem.
     */
    public void removeItem(int position) {
        mDataSource.remove(position);
        notifyItemRemoved(position + HEADER_COUNT);
        notifyDataSetChanged();
    }

    @Override
    public void setDataProvider(IConversationProvider provider) {
        // The provider's list is used directly. Only a ConversationProvider2 is given this adapter
        // through attachAdapter.
        mDataSource = provider.getDataSource();
        if (provider instanceof ConversationProvider2) {
            provider.attachAdapter(this);
        }
        notifyDataSetChanged();

        // Reapplies the cached header and unread values, which may have arrived before the system
        // row's views existed.
        setHeaderInfo(msgConent,msgTime,null);
        setUnReadInfo(unReadNum);
    }

    /**
     * The values are always stored. A null message or an empty time leaves the shown text
     * unchanged.
     */
    public void setHeaderInfo(String msgConent, String msgTime, String extra) {
        this.msgConent = msgConent;
        this.msgTime = msgTime;
        if (conversation_last_msg != null && msgConent != null) {
            conversation_last_msg.setText(msgConent);
            Log.i("dfc", "setHeaderInfo: ");
        }
        if (conversation_time != null && !TextUtils.isEmpty(msgTime)) {
            conversation_time.setText(msgTime);
        }
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        // Rebinds only the footer, which then shows or hides itself based on mIsLoading.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setItemAvatarRadius(int itemAvatarRadius) {
        this.mItemAvatarRadius = itemAvatarRadius;
    }

    public void setItemBottomTextSize(int size) {
        this.mBottomTextSize = size;
    }

    public void setItemDateTextSize(int size) {
        this.mDateTextSize = size;
    }

    public void setItemTopTextSize(int size) {
        this.mTopTextSize = size;
    }

    public void setOnItemClickListener(ConversationListLayout2.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(ConversationListLayout2.OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public void setUnReadInfo(String unReadNum) {
        this.unReadNum= unReadNum;
        // Hidden for null, empty or "0". For example, "3" shows the badge with 3.
        if (conversation_unread != null && !TextUtils.isEmpty(unReadNum) && !"0".equals(unReadNum)) {
            conversation_unread.setVisibility(View.VISIBLE);
            conversation_unread.setText(unReadNum);
        } else if (conversation_unread != null) {
            conversation_unread.setVisibility(View.GONE);
        }
    }

    public void showSearchBar(boolean visible) {
        mShowSearchBar = visible;
        // Rebinds only row 0, the search header.
        notifyItemChanged(0);
    }

    /**
     * Replaces the list without attaching any provider, then refreshes every row.
     */
    public void updateData(List<ConversationInfo> msgInfos) {
        mDataSource = msgInfos;
        notifyDataSetChanged();
    }

    /** A hidden header or footer row takes no space; a shown one wraps its content. */
    private static void showRow(View rootView, boolean shown) {
        // Zero size together with GONE means a hidden row leaves no gap in the list.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        if (!shown) {
            params.height = 0;
            params.width = 0;
            rootView.setVisibility(View.GONE);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.setVisibility(View.VISIBLE);
        }
        rootView.setLayoutParams(params);
    }

    /**
     * Created for view type 101. Its visibility follows mShowSearchBar.
     */
    class HeaderViewHolder extends ConversationBaseHolder2 {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void layoutViews(ConversationInfo conversationInfo, int position) {
            showRow(rootView, mShowSearchBar);
        }
    }

    /**
     * Created for the footer type. It is shown only while mIsLoading is true.
     */
    class FooterViewHolder extends ConversationBaseHolder2 {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void layoutViews(ConversationInfo conversationInfo, int position) {
            showRow(rootView, mIsLoading);
        }
    }

    /**
     * Each new instance overwrites the adapter's shared text-view fields, so the most recently
     * created system row is the one the setters update.
     */
    class HeaderSystemViewHolder extends ConversationBaseHolder2 {
        private TextView titleView;
        private ImageView iconView;

        public HeaderSystemViewHolder(@NonNull View itemView) {

            super(itemView);
            titleView = itemView.findViewById(R.id.conversation_title);
            conversation_last_msg = itemView.findViewById(R.id.conversation_last_msg);
            iconView=itemView.findViewById(R.id.conversation_icon);
            conversation_unread = itemView.findViewById(R.id.conversation_unread);
            conversation_time = itemView.findViewById(R.id.conversation_time);

            // The title and icon are fixed when the holder is built and are not changed on bind.
            titleView.setText("通知");
            iconView.setBackgroundResource(R.drawable.ic_tongzhi);

        }


        @Override
        public void layoutViews(ConversationInfo conversationInfo, int position) {
            // Always shown at full width, with no flag to hide it.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.setVisibility(View.VISIBLE);
            rootView.setLayoutParams(params);
        }
    }
}
