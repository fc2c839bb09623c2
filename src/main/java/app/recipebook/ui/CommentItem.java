package app.recipebook.ui;

/**
 * One comment of a recipe. commentId is the id, text and body the message, displayName the
 * source, photoUrl the qsource, userEmail the email and approval (also status) the approve status.
 */
public final class CommentItem {

    public final String approval;
    public final String body;
    public final String commentId;
    public final String displayName;
    public final String email;
    public final String id;
    public final String photoUrl;
    public final String recipeId;
    public final String status;
    public final String text;
    public final String userEmail;

    public CommentItem(String id, String recipeid, String msg, String source, String qsource, String email, String approvestatus) {
        this.id = id;
        this.commentId = id;
        this.recipeId = recipeid;
        this.text = msg;
        this.body = msg;
        this.displayName = source;
        this.photoUrl = qsource;
        this.email = email;
        this.userEmail = email;
        this.status = approvestatus;
        this.approval = approvestatus;
    }

}
