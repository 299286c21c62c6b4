/*
 * Filename filter that accepts entries whose name starts with the given prefix, case-sensitively,
 * ignoring the directory argument.
 */
package unnamed;

public final class PrefixFilter implements java.io.FilenameFilter {
    public final java.lang.String prefix;

    public PrefixFilter(java.lang.String prefix) {
        this.prefix = prefix;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(java.io.File file, java.lang.String name) {
        return name.startsWith(this.prefix);
    }
}
