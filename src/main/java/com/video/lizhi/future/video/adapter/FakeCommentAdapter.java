package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.server.entry.FakeCommentNewBean;

import java.util.ArrayList;

/** The comments of an item, one row each (name and text), over the list the screen keeps adding to. */
public class FakeCommentAdapter extends RecyclerView.Adapter<FakeCommentAdapter.CommentHolder> {

    private final Context context;
    private final ArrayList<FakeCommentNewBean> comments;

    public FakeCommentAdapter(Context context, ArrayList<FakeCommentNewBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.fake_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        FakeCommentNewBean comment = comments.get(position);
        holder.tv_nickname.setText(comment.getNickname());
        holder.tv_content.setText(comment.getContent());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        final TextView tv_nickname;
        final TextView tv_content;

        CommentHolder(View itemView) {
            super(itemView);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
