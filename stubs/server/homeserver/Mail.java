package homeserver;

/**
 * Part of the stand-in for the app's home server: a mail the real server would send (sign-up
 * verification link, new-device key, temporary password, invitation, e-mail change link). The
 * stand-in prints it to stdout and keeps it for tests (HomeServer.lastMailTo()).
 */
public final class Mail {

    public final String to;
    public final String subject;
    public final String body;

    Mail(String to, String subject, String body) {
        this.to = to;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public String toString() {
        return "To: " + to + "\nSubject: " + subject + "\n\n" + body;
    }
}
