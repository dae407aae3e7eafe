/*
 * Builds one chat bubble by inflating the messageview layout into itself. The attribute-set
 * constructor, used from XML, only inflates. The Message constructor also fills in the text, picks
 * the opponent or player background, shows the matching tail and hides the other, and right-aligns
 * messages not sent by the opponent.
 */
package com.SolriLor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageView extends LinearLayout
{
    public MessageView (Context context, AttributeSet attrs)
    {
        super (context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate (R.layout.messageview, this);
    }

    public MessageView (Context context, Message message)
    {
        super (context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate (R.layout.messageview, this);

        // These lookups search the children just inflated into this view, so they must come after
        // the inflate call.
        TextView textView = findViewById (R.id.chatmessage);
        textView.setText (message.Text);

        View leftTail = findViewById (R.id.opponentmessageviewtail);
        View rightTail = findViewById (R.id.playermessageviewtail);
        LinearLayout backgroundLayout = findViewById (R.id.messageBackgroundLayout);

        // The message that was received.
        if (message.IsSentByOpponent)
        {
            backgroundLayout.setBackgroundResource (R.drawable.opponentbackgroundshape);
            leftTail.setVisibility (View.VISIBLE);
            rightTail.setVisibility (View.GONE);
        }

        // The message that was sent.
        else
        {
            backgroundLayout.setBackgroundResource (R.drawable.playerbackgroundshape);
            leftTail.setVisibility (View.GONE);
            rightTail.setVisibility (View.VISIBLE);
        }

        // Align messages that were sent to the right of the list view.
        if (!message.IsSentByOpponent)
        {
            // New wrap-content params with right gravity replace this view's params, so a parent
            // that reads LinearLayout gravity places the bubble on its right; opponent messages
            // get no params here.
            LayoutParams params = new LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            this.setLayoutParams (params);
        }
    }
}
