package stub;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server stand-in's SMS gateway and picture codes: an SMS is "sent" by printing it, as the phone
 * would show it, and the codes are kept for the checks.
 */
public class Sms {
    private final Random random = new Random();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Integer> answers = new ConcurrentHashMap<>();
    private final Map<String, String> questions = new ConcurrentHashMap<>();

    /** A new arithmetic question for the mobile and purpose; returns it, e.g. "3+4=?". */
    String newQuestion(String mobile, String type) {
        int a = 1 + random.nextInt(9), b = 1 + random.nextInt(9);
        answers.put(mobile + "/" + type, a + b);
        questions.put(mobile, a + "+" + b + "=?");
        return questions.get(mobile);
    }

    boolean checkAnswer(String mobile, String type, String answer) {
        Integer expected = answers.get(mobile + "/" + type);
        return expected != null && String.valueOf(expected).equals(answer.trim());
    }

    /** Sends a new 6-digit code to the mobile for the purpose. */
    void send(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile + "/" + type, code);
        System.out.println("[sms] to " + mobile + ": 验证码 " + code);
    }

    /** Checks a code; a right one is used up. */
    boolean check(String mobile, String type, String code) {
        return code != null && !code.isEmpty() && codes.remove(mobile + "/" + type, code);
    }

    /** The last code sent to the mobile for the purpose (what the phone received). */
    public String lastCode(String mobile, String type) {
        return codes.get(mobile + "/" + type);
    }

    /** The last picture question drawn for the mobile (what the user reads off the picture). */
    public String lastQuestion(String mobile) {
        return questions.get(mobile);
    }

    /** The answer to the last picture question for the mobile. */
    public String answer(String mobile, String type) {
        return String.valueOf(answers.get(mobile + "/" + type));
    }
}
