/*
 * Drives the chat and notes screens from an open game and checks where their data ends up. Chat
 * messages go to the game's message list and to the opponent's server feed, and notes go to a file
 * kept for each game. The helpers click the game screen's buttons and turn the activity each click
 * starts into a running ChatView or NotesView. Each test first needs a logged-in player and a
 * GameView, which the GameViewTest helpers supply.
 */
package com.SolriLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ChatAndNotesTest extends ServerTestBase {

    private static ChatView OpenChat(GameView gv) {
        gv.binding.chatButton.performClick();
        return NextStartedActivity(gv, ChatView.class);
    }

    /**
     * Builds the NotesView through its full lifecycle from the intent the click queued, so the
     * caller must tear it down with pause, stop and destroy before opening it again.
     */
    private static ActivityController<NotesView> OpenNotes(GameView gv) {
        gv.binding.notesButton.performClick();
        return Robolectric.buildActivity(NotesView.class, shadowOf(gv).getNextStartedActivity()).setup();
    }

    private static EditText NotesText(ActivityController<NotesView> notes) {
        return notes.get().findViewById(R.id.notesViewEditText);
    }

    @Test
    public void ChatMessageFromAGameReachesTheOpponent() throws Exception {
        GameView gv = GameViewTest.OpenOnlineGame("hugo", "iris", false);
        ChatView chat = OpenChat(gv);
        ((EditText) chat.findViewById(R.id.enteredMessageEditText)).setText("good luck");
        chat.findViewById(R.id.chatSendButton).performClick();

        View messages = chat.findViewById(R.id.chatMessagesLayout);
        WaitFor(() -> ScreenText(messages).contains("good luck"));
        // Both the local list and the server hold the one message, and the opponent reads it back
        // with the password x from account creation.
        assertEquals(1, gv.masterGame.Messages.size());
        assertTrue(Get("getusergames", "user=iris&pass=x").contains("<Chat><c n='hugo'>good luck</c></Chat>"));
    }

    @Test
    public void EmptyChatMessageIsNotSent() throws Exception {
        GameView gv = GameViewTest.OpenOnlineGame("jane", "kurt", false);
        ChatView chat = OpenChat(gv);
        chat.findViewById(R.id.chatSendButton).performClick();

        // With nothing typed, the send click leaves the progress view hidden and the button
        // enabled, so no request was started.
        assertEquals(View.GONE, chat.findViewById(R.id.sendingProgressView).getVisibility());
        assertTrue(chat.findViewById(R.id.chatSendButton).isEnabled());
        assertEquals(0, gv.masterGame.Messages.size());
    }

    @Test
    public void NotesAreKeptUntilTheGameIsDeleted() throws Exception {
        LogInAs("lena", "pw");
        GameView gv = GameViewTest.StartNewGame(R.id.createHandoffGameButton);
        ActivityController<NotesView> notes = OpenNotes(gv);
        NotesText(notes).setText("watch the h-file");
        // Destroying the first screen is what must store the text, because the second NotesView
        // reads it back from storage.
        notes.pause().stop().destroy();
        notes = OpenNotes(gv);
        assertEquals("watch the h-file", NotesText(notes).getText().toString());
        notes.pause().stop().destroy();

        gv.binding.deleteGameButton.performClick();
        gv.binding.deleteGameConfirmationDeleteButton.performClick();
        assertTrue(gv.isFinishing());
        // Deleting the game must also remove the notes file whose name NotesView derives from the
        // game ID.
        assertFalse(gv.getFileStreamPath(NotesView.GetFileName(gv.masterGame.ID)).exists());
    }
}
