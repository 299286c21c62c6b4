package unnamed;

import java.util.List;

/** The preference list codec: a list to a Base64 string of its serialized form, and back. */
public interface ListCodec {
    String encodeList(List list);

    List decodeList(String encoded);
}
