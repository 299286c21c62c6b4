/*
 * Builds three lookup tables, filled once when the class loads, that turn an enum constant's
 * ordinal into a fixed case number starting at 1. Each table is indexed by ordinal(), so a switch
 * elsewhere can branch on the stored number and keep working if the enum's constants are
 * reordered. A slot for a constant with no entry holds 0, which matches no case number.
 */
package unnamed;

import org.webrtc.audio.AudioProcessingImplementation;
import org.webrtc.audio.AudioProcessingMode;
import org.webrtc.audio.AudioProcessingOptionsResult;

public abstract class AudioProcessingSwitchMaps
{
    /**
     * Sized by values().length of AudioProcessingOptionsResult.Code; APPLIED maps to 1 and so on
     * through APPLY_FAILED, which maps to 6.
     */
    public static final int[] $SwitchMap$org$webrtc$audio$AudioProcessingOptionsResult$Code;
    public static final int[] $SwitchMap$org$webrtc$audio$AudioProcessingMode;
    public static final int[] $SwitchMap$org$webrtc$audio$AudioProcessingImplementation;

    static
    {
        // The array length follows the enum as loaded at runtime, so each ordinal written below is
        // a valid index.
        int codes[] = new int[AudioProcessingOptionsResult.Code.values().length];
        // Each assignment sits in its own try. A constant absent from the runtime enum raises
        // NoSuchFieldError only for its own entry, so that slot stays 0 and the rest of the table
        // is still filled.
        try
        {
            codes[AudioProcessingOptionsResult.Code.APPLIED.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            codes[AudioProcessingOptionsResult.Code.STORED.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            codes[AudioProcessingOptionsResult.Code.REJECTED_REMOTE_TRACK.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            codes[AudioProcessingOptionsResult.Code.REJECTED_INVALID_COMBINATION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            codes[AudioProcessingOptionsResult.Code.REJECTED_PLATFORM_UNAVAILABLE.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            codes[AudioProcessingOptionsResult.Code.APPLY_FAILED.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) { }
        // The static final field is assigned only after every entry has been written.
        $SwitchMap$org$webrtc$audio$AudioProcessingOptionsResult$Code = codes;

        int modes[] = new int[AudioProcessingMode.values().length];
        try
        {
            modes[AudioProcessingMode.PLATFORM.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            modes[AudioProcessingMode.SOFTWARE.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            modes[AudioProcessingMode.AUTOMATIC.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        $SwitchMap$org$webrtc$audio$AudioProcessingMode = modes;

        // UNKNOWN maps to 1 and so on through SOFTWARE_AND_PLATFORM, which maps to 5; these
        // numbers are unrelated to those in the other two tables.
        int implementations[] = new int[AudioProcessingImplementation.values().length];
        try
        {
            implementations[AudioProcessingImplementation.UNKNOWN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            implementations[AudioProcessingImplementation.DISABLED.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            implementations[AudioProcessingImplementation.SOFTWARE.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            implementations[AudioProcessingImplementation.PLATFORM.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            implementations[AudioProcessingImplementation.SOFTWARE_AND_PLATFORM.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) { }
        $SwitchMap$org$webrtc$audio$AudioProcessingImplementation = implementations;
    }
}
