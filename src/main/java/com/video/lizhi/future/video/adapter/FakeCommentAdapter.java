package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.server.entry.FakeCommentNewBean;

import java.util.ArrayList;

/** The comments of an item, one row each (name and text), over the list the screen keeps adding to. */
public class FakeCommentAdapter extends RowAdapter<FakeCommentNewBean> {

    public FakeCommentAdapter(Context context, ArrayList<FakeCommentNewBean> comments) {
        super(context, comments, R.layout.fake_comment_item);
    }

    @Override
    protected void bind(View row, FakeCommentNewBean comment) {
        ((TextView) row.findViewById(R.id.tv_nickname)).setText(comment.getNickname());
        ((TextView) row.findViewById(R.id.tv_content)).setText(comment.getContent());
    }
}
