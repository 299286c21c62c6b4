package unnamed;

import java.util.regex.Pattern;

/** A regular expression that whole strings are matched against. */
public final class RegexMatcher {
    public final Pattern pattern;

    public RegexMatcher(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    public boolean matches(CharSequence input) {
        return pattern.matcher(input).matches();
    }
}
