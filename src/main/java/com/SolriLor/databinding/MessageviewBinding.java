/*
 * Wraps an inflated messageview layout in one object holding typed references to its LinearLayout
 * root and four required descendant views. The inflate overloads inflate R.layout.messageview and
 * hand the result to bind, and bind can also be called directly on a view tree that already
 * exists. bind looks each id up once, so later code reads the public final fields instead of
 * searching the tree again. If any view is absent, bind fails at once with a NullPointerException
 * naming the first id it could not find.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

/**
 * A view binding class for the messageview layout file.
 */
public final class MessageviewBinding implements ViewBinding {
    /**
     * Root passed to bind and returned by getRoot. bind casts it to LinearLayout only after all
     * four lookups succeed, so a layout with another root type fails there with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Each public view field is assigned once in the constructor from bind's lookups, so it is
     * never null on a returned binding.
     */
    @NonNull
    public final TextView chatmessage;
    @NonNull
    public final LinearLayout messageBackgroundLayout;
    @NonNull
    public final ImageView opponentmessageviewtail;
    @NonNull
    public final ImageView playermessageviewtail;

    /**
     * Private so that every instance comes from bind, which has already checked each argument for
     * null.
     */
    private MessageviewBinding(@NonNull final LinearLayout rootView, @NonNull final TextView chatmessage,
                               @NonNull final LinearLayout messageBackgroundLayout,
                               @NonNull final ImageView opponentmessageviewtail,
                               @NonNull final ImageView playermessageviewtail) {
        this.rootView = rootView;
        this.chatmessage = chatmessage;
        this.messageBackgroundLayout = messageBackgroundLayout;
        this.opponentmessageviewtail = opponentmessageviewtail;
        this.playermessageviewtail = playermessageviewtail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates {@link MessageviewBinding}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @return {@link MessageviewBinding}.
     */
    @NonNull
    public static MessageviewBinding inflate(@NonNull final LayoutInflater inflater) {
        // Passes no parent, so the root's layout attributes get no parent to build LayoutParams
        // from, and nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link MessageviewBinding}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @param parent The parent view.
     * @param attachToParent Whether to attach to the parent or not.
     * @return {@link MessageviewBinding}.
     */
    @NonNull
    public static MessageviewBinding inflate(@NonNull final LayoutInflater inflater,
                                             @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true, so inflate returns the layout's
        // own root rather than parent, which is what bind needs. parent still supplies
        // LayoutParams. Attaching is done by hand below, and it needs a non-null parent or addView
        // throws.
        final View view = inflater.inflate(R.layout.messageview, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds {@link MessageviewBinding}.
     *
     * @param rootView The root view.
     * @return {@link MessageviewBinding}.
     */
    @NonNull
    public static MessageviewBinding bind(@NonNull final View rootView) {
        int id;
        // Every failed lookup falls through to one shared throw after this labeled block. id is
        // reassigned before each lookup, so it still holds the failing id on exit. For example, if
        // chatmessage is found but messageBackgroundLayout is not, the message names
        // messageBackgroundLayout and the two tail ids are never looked up.
        missingId: {
            id = R.id.chatmessage;
            final TextView chatmessage = ViewBindings.findChildViewById(rootView, id);
            if (chatmessage != null) {
                id = R.id.messageBackgroundLayout;
                final LinearLayout messageBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
                if (messageBackgroundLayout != null) {
                    id = R.id.opponentmessageviewtail;
                    final ImageView opponentmessageviewtail = ViewBindings.findChildViewById(rootView, id);
                    if (opponentmessageviewtail != null) {
                        id = R.id.playermessageviewtail;
                        final ImageView playermessageviewtail = ViewBindings.findChildViewById(rootView, id);
                        if (playermessageviewtail != null) {
                            // Reached only when all four lookups are non-null; this is the only
                            // normal exit.
                            return new MessageviewBinding((LinearLayout) rootView, chatmessage, messageBackgroundLayout, opponentmessageviewtail, playermessageviewtail);
                        }
                    }
                }
            }
            break missingId;
        }
        final String message = "Missing required view with ID: ";
        // getResourceName turns the numeric id into its package:id/name form, for example ending
        // in id/messageBackgroundLayout, so the message is readable.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName)) ;
    }
}
