/*
 * Holds the chat's MessageInfo list and maps each item to one of three holders: a tip, a
 * custom-message card or a text bubble. Every holder starts from the same empty item layout, and
 * MessageEmptyHolder then inflates that holder's own content into it. Rows change through
 * setDataSource (full replace), addMessage (append) and updateMessage (redraw in place). Card rows
 * parse their JSON on every bind and pass taps to one optional listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.CUstomMessageTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageEmptyHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/** The chat's messages, oldest first: text bubbles, custom-message cards and notices. */
public class MessageListAdapter extends RecyclerView.Adapter<MessageEmptyHolder> {

    /**
     * View-type codes; the three values only need to differ.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_CUSTOM = 1;
    private static final int TYPE_TIPS = 2;

    /**
     * getDataSource returns this live list, and changes made to it directly are not announced to
     * the RecyclerView.
     */
    private final List<MessageInfo> mDataSource = new ArrayList<>();
    private OnCustomMessageClickListener mOnCustomMessageClickListener;

    public interface OnCustomMessageClickListener {
        void onCustomMessageClick(MessageInfo info, MessageCustom custom);
    }

    public void setOnCustomMessageClickListener(OnCustomMessageClickListener listener) {
        mOnCustomMessageClickListener = listener;
    }

    public List<MessageInfo> getDataSource() {
        return mDataSource;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the rows.
     */
    public void setDataSource(List<MessageInfo> list) {
        mDataSource.clear();
        mDataSource.addAll(list);
        notifyDataSetChanged();
    }

    public void addMessage(MessageInfo info) {
        mDataSource.add(info);
        // After adding, the new row is at the last index.
        notifyItemInserted(mDataSource.size() - 1);
    }

    public void updateMessage(MessageInfo info) {
        // Found by equals; a message not in the list is ignored.
        int index = mDataSource.indexOf(info);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    @Override
    public int getItemViewType(int position) {
        MessageInfo info = mDataSource.get(position);
        // Checked first, so a message with this status is shown as a tip whatever its message
        // type.
        if (info.getStatus() == MessageInfo.MSG_STATUS_SENSITIVE_TIPS) {
            return TYPE_TIPS;
        }
        return info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM ? TYPE_CUSTOM : TYPE_TEXT;
    }

    @NonNull
    @Override
    public MessageEmptyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All three types share this empty container; each holder's constructor adds its own
        // content to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_item_empty, parent, false);
        if (viewType == TYPE_TIPS) {
            return new CUstomMessageTipsHolder(view);
        }
        // Anything that is neither a tip nor custom, text or otherwise, gets a text bubble.
        return viewType == TYPE_CUSTOM ? new CardHolder(view) : new TextHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageEmptyHolder holder, int position) {
        holder.layoutViews(mDataSource.get(position), position);
    }

    /** Puts own messages on the right, the peer's on the left. */
    private static void align(View rootView, MessageInfo msg) {
        ((LinearLayout) rootView.findViewById(R.id.msg_content_ll)).setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
    }

    /**
     * Shows the message's extra as plain text; String.valueOf turns a missing extra into the text
     * "null".
     */
    class TextHolder extends MessageEmptyHolder {
        private TextView msgBodyText;
        private TextView statusText;

        TextHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int getVariableLayout() {
            return R.layout.message_adapter_content_text;
        }

        @Override
        public void initVariableViews() {
            msgBodyText = rootView.findViewById(R.id.msg_body_tv);
            statusText = rootView.findViewById(R.id.msg_status_tv);
        }

        @Override
        public void layoutViews(MessageInfo msg, int position) {
            align(rootView, msg);
            msgBodyText.setText(String.valueOf(msg.getExtra()));
            msgBodyText.setBackgroundResource(msg.isSelf() ? R.drawable.chat_bubble_self : R.drawable.chat_bubble_other);
            // The status marker is visible only for a failed send.
            statusText.setVisibility(msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows a custom message as a card whose title and description depend on actionType.
     */
    class CardHolder extends MessageEmptyHolder {
        private TextView titleText;
        private TextView descText;

        CardHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int getVariableLayout() {
            return R.layout.message_adapter_content_card;
        }

        @Override
        public void initVariableViews() {
            titleText = rootView.findViewById(R.id.msg_card_title);
            descText = rootView.findViewById(R.id.msg_card_desc);
        }

        @Override
        public void layoutViews(final MessageInfo msg, int position) {
            align(rootView, msg);
            MessageCustom parsed;
            // If the extra is missing it becomes "null", which Gson parses to null; malformed JSON
            // is also caught. Either case gives the default card and a tap that does nothing.
            try {
                parsed = new Gson().fromJson(String.valueOf(msg.getExtra()), MessageCustom.class);
            } catch (JsonParseException e) {
                parsed = null;
            }
            final MessageCustom custom = parsed;
            // An unparsed message gets 0 and falls into the default branch.
            int actionType = custom == null ? 0 : custom.actionType;
            switch (actionType) {
                case 1:
                    // status 4 is the notice of a cancelled interview
                    titleText.setText(custom.status == 4 ? R.string.chat_card_meet_cancel : R.string.chat_card_meet);
                    descText.setText(R.string.chat_card_meet_desc);
                    break;
                case 2:
                    titleText.setText(R.string.chat_card_resume);
                    // The description depends on whether the signed-in account sent the card.
                    descText.setText(msg.isSelf() ? R.string.chat_card_resume_sent : R.string.chat_card_resume_desc);
                    break;
                case 4:
                    titleText.setText(R.string.chat_card_position);
                    // The description again depends on whether the signed-in account sent the
                    // card.
                    descText.setText(msg.isSelf() ? R.string.chat_card_position_sent : R.string.chat_card_position_desc);
                    break;
                default:
                    titleText.setText(R.string.chat_card_other);
                    descText.setText("");
                    break;
            }
            // Set again on every bind because holders are reused; the lambda captures this bind's
            // message and parsed payload.
            rootView.findViewById(R.id.msg_card_ll).setOnClickListener(v -> {
                // The field is read at tap time, so a listener set after binding still receives
                // taps.
                if (mOnCustomMessageClickListener != null && custom != null) {
                    mOnCustomMessageClickListener.onCustomMessageClick(msg, custom);
                }
            });
        }
    }
}
