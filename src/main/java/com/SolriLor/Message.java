/*
 * Holds one chat line and whether the opponent sent it, and converts it to and from an
 * "&"-separated text form; line breaks are turned into spaces so a message stays on one line.
 */
package com.SolriLor;

import android.util.Log;

public class Message {
    public String Text;
    public boolean IsSentByOpponent;

    public Message() {
    }

    /**
     * Both \n and \r become spaces, so "hi\r\nthere" turns into "hi  there".
     */
    public Message(String message, boolean isSentByOpponent) {
        message = message.replaceAll("\n", " ");
        message = message.replaceAll("\r", " ");
        Text = message;
        IsSentByOpponent = isSentByOpponent;
    }

    @Override
    public String toString() {
        // new Message("hi", true) gives "hi&true&".
        String text = Text.replaceAll("\n", " ");
        text = text.replaceAll("\r", " ");
        return text + "&" + IsSentByOpponent + "&";
    }

    /**
     * Any input that is not exactly two values gives a placeholder of " " marked as sent by the
     * opponent.
     */
    public static Message GenerateMessageFromValues(String[] messageValues) {
        if (messageValues == null || messageValues.length != 2) {
            Message emptyMessage = new Message();
            emptyMessage.Text = " ";
            emptyMessage.IsSentByOpponent = true;
            return emptyMessage;
        }
        Message message = new Message();
        try {
            message.Text = messageValues[0];
            // Case is ignored, so "TRUE" counts as true; any other text, such as "yes", counts as
            // false.
            message.IsSentByOpponent = messageValues[1].compareToIgnoreCase("true") == 0;
        } catch (Exception e) {
            Log.e("SolriLor", e.toString());
            message.Text = " ";
            message.IsSentByOpponent = true;
            return message;
        }

        return message;
    }
}
