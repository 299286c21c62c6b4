/*
 * Immutable value holding GL and EGL version and extension strings, with field-by-field equality,
 * a matching hash and a readable dump.
 */
package unnamed;

public final class GraphicDeviceInfo {
    public final java.lang.String eglExtensions;
    public final java.lang.String eglVersion;
    public final java.lang.String glExtensions;
    public final java.lang.String glVersion;

    public GraphicDeviceInfo(java.lang.String glVersion, java.lang.String eglVersion, java.lang.String glExtensions, java.lang.String eglExtensions) {
        this.glVersion = glVersion;
        this.eglVersion = eglVersion;
        this.glExtensions = glExtensions;
        this.eglExtensions = eglExtensions;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GraphicDeviceInfo)) {
            return false;
        }
        GraphicDeviceInfo graphicDeviceInfo = (GraphicDeviceInfo) obj;
        // All four fields must be non-null here and in hashCode, since methods are called on them
        // directly.
        return this.glVersion.equals(graphicDeviceInfo.glVersion) && this.eglVersion.equals(graphicDeviceInfo.eglVersion) && this.glExtensions.equals(graphicDeviceInfo.glExtensions) && this.eglExtensions.equals(graphicDeviceInfo.eglExtensions);
    }

    @Override
    public final int hashCode() {
        // Each field's hash is folded in turn by XOR and then multiply by 1000003, starting from
        // glVersion ^ 1000003, so field order matters and equal objects hash alike.
        return ((((((this.glVersion.hashCode() ^ 1000003) * 1000003) ^ this.eglVersion.hashCode()) * 1000003) ^ this.glExtensions.hashCode()) * 1000003) ^ this.eglExtensions.hashCode();
    }

    @Override
    public final java.lang.String toString() {
        StringBuilder sb = new StringBuilder("GraphicDeviceInfo{glVersion=");
        sb.append(this.glVersion);
        sb.append(", eglVersion=");
        sb.append(this.eglVersion);
        sb.append(", glExtensions=");
        sb.append(this.glExtensions);
        sb.append(", eglExtensions=");
        // The last field and the closing brace are passed to Serializers.finish rather than
        // appended here.
        return Serializers.finish(sb, this.eglExtensions, "}");
    }
}
