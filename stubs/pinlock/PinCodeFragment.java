// Stand-in for the PIN lock-screen library (not served here): a PIN pad fragment. Create mode: the code
// is entered twice and handed on SHA-256-encoded to CreateListener.onCodeCreated, a mismatch calls
// CreateListener.onCodeMismatch. Login mode: the entered code, encoded the same way, is compared with the
// stored one: LoginListener.onCodeAccepted on a match, else LoginListener.onCodeRejected.
package pinlock;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PinCodeFragment extends Fragment {
    public static final int CODE_LENGTH = 4;

    /** Create mode: onCodeCreated(encodedCode) once both entries match, onCodeMismatch() when the confirmation differs. */
    public interface CreateListener {
        void onCodeCreated(String encodedCode);
        void onCodeMismatch();
    }

    /** Login mode: onCodeAccepted() for the stored code, onCodeRejected() for any other. */
    public interface LoginListener {
        void onCodeAccepted();
        void onCodeRejected();
    }

    public CreateListener codeListener;
    public LoginListener loginListener;
    public String encodedCode;
    public View.OnClickListener forgotListener;

    private final StringBuilder entered = new StringBuilder();
    private String firstEntry;
    private TextView display;

    public static PinCodeFragment create(CreateListener listener) {
        PinCodeFragment fragment = new PinCodeFragment();
        fragment.codeListener = listener;
        return fragment;
    }

    public static PinCodeFragment login(String encodedCode, LoginListener listener, View.OnClickListener forgotListener) {
        PinCodeFragment fragment = new PinCodeFragment();
        fragment.encodedCode = encodedCode;
        fragment.loginListener = listener;
        fragment.forgotListener = forgotListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        display = new TextView(context);
        display.setTextSize(24);
        display.setGravity(Gravity.CENTER);
        layout.addView(display);
        GridLayout pad = new GridLayout(context);
        pad.setColumnCount(3);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", forgotListener == null ? "" : "Forgot", "0", "Delete"};
        for (String key : keys) {
            Button button = new Button(context);
            button.setText(key);
            button.setOnClickListener(key.equals("Forgot") ? forgotListener : v -> press(key));
            pad.addView(button);
        }
        layout.addView(pad);
        show();
        return layout;
    }

    /** A digit, "Delete", or "" (no key). The code is submitted when it has CODE_LENGTH digits. */
    public void press(String key) {
        if (key.equals("Delete")) {
            if (entered.length() > 0) entered.setLength(entered.length() - 1);
        } else {
            entered.append(key);
        }
        if (entered.length() == CODE_LENGTH) {
            String code = encode(entered.toString());
            entered.setLength(0);
            if (codeListener == null) {
                if (code.equals(encodedCode)) loginListener.onCodeAccepted();
                else loginListener.onCodeRejected();
            } else if (firstEntry == null) {
                firstEntry = code;
            } else {
                boolean confirmed = code.equals(firstEntry);
                firstEntry = null;
                if (confirmed) codeListener.onCodeCreated(code);
                else codeListener.onCodeMismatch();
            }
        }
        show();
    }

    private void show() {
        String title = codeListener == null ? "Enter code" : firstEntry == null ? "Create code" : "Confirm code";
        int n = entered.length();
        display.setText(title + "\n" + "\u25CF\u25CF\u25CF\u25CF".substring(0, n) + "\u25CB\u25CB\u25CB\u25CB".substring(n));
    }

    /** One-way encoding of a code: SHA-256, lowercase hex. */
    public static String encode(String code) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(code.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
