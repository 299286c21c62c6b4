/*
 * A suspend lambda that reads one key from the SharedPreferences that PrefsStore.getPreferences
 * returns for the given options. caseIndex picks the value kind. Every case returns null when the
 * key is absent, so a caller can tell a missing key from a stored value. create and invoke build a
 * fresh copy bound to a new continuation and run it at once. invokeSuspend never suspends and
 * returns its value directly. Doubles and string lists are stored as strings and pass through
 * PrefsCodec with the store's listCodec.
 */
package unnamed;

import android.content.SharedPreferences;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;
import io.flutter.plugins.sharedpreferences.StringListLookupResultType;
import io.flutter.plugins.sharedpreferences.StringListResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class PreferenceLookup extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SharedPreferencesPigeonOptions options;
   public final String key;
   public final PrefsStore store;
   // Selects which kind of value is read: 0 boolean, 1 double, 2 long, 3 string list, 4 string, otherwise string list result
   public final int caseIndex;

   public PreferenceLookup(PrefsStore store, SharedPreferencesPigeonOptions options, String key, Continuation continuation, int caseIndex) {
      super(2, continuation);
      this.caseIndex = caseIndex;
      this.store = store;
      this.options = options;
      this.key = key;
   }

   /**
    * The copy keeps store, options, key and index; any index outside 0 to 4, negative ones
    * included, becomes 5, which invokeSuspend handles in its default branch.
    */
   @Override
   public final Continuation create(Object object, Continuation continuation) {
      switch (this.caseIndex) {
         case 0:
            return new PreferenceLookup(this.store, this.options, this.key, continuation, 0);
         case 1:
            return new PreferenceLookup(this.store, this.options, this.key, continuation, 1);
         case 2:
            return new PreferenceLookup(this.store, this.options, this.key, continuation, 2);
         case 3:
            return new PreferenceLookup(this.store, this.options, this.key, continuation, 3);
         case 4:
            return new PreferenceLookup(this.store, this.options, this.key, continuation, 4);
         default:
            return new PreferenceLookup(this.store, this.options, this.key, continuation, 5);
      }
   }

   /**
    * The scope argument is only passed on to create; the copy runs with Unit as its resume value.
    */
   @Override
   public final Object invoke(Object scope, Object continuation) {
      switch (this.caseIndex) {
         case 0:
            return ((PreferenceLookup) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
         case 1:
            return ((PreferenceLookup) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
         case 2:
            return ((PreferenceLookup) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
         case 3:
            return ((PreferenceLookup) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
         case 4:
            return ((PreferenceLookup) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
         default:
            return ((PreferenceLookup) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object value) {
      SharedPreferences prefs;
      String raw;
      int caseIndex = this.caseIndex;
      String key = this.key;
      Object result = null;
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // No branch suspends, so the value from getCOROUTINE_SUSPENDED is not needed.
      switch (caseIndex) {
         case 0:
            // Rethrows the exception if the resume value is a failed Result, before any
            // preferences are read.
            kotlin.ResultKt.throwOnFailure(value);
            prefs = PrefsStore.getPreferences(this.store, this.options);
            if (!prefs.contains(key)) {
               return null;
            } else {
               boolean defaultFlag = true;
               // The true default only applies if no value is found; contains has already
               // confirmed the key.
               boolean flag = prefs.getBoolean(key, defaultFlag);
               return Boolean.valueOf(flag);
            }
         case 1:
            kotlin.ResultKt.throwOnFailure(value);
            prefs = PrefsStore.getPreferences(this.store, this.options);
            if (!prefs.contains(key)) {
               return null;
            } else {
               String defaultText = "";
               raw = prefs.getString(key, defaultText);
               // The stored string is decoded by PrefsCodec, and the cast needs the decoded value
               // to be a Double.
               Object decoded = PrefsCodec.decode(raw, this.store.listCodec);
               return (Double) decoded;
            }
         case 2:
            kotlin.ResultKt.throwOnFailure(value);
            prefs = PrefsStore.getPreferences(this.store, this.options);
            if (!prefs.contains(key)) {
               return null;
            } else {
               // getLong throws ClassCastException when the key was stored as an int, and the
               // catch then widens the int, so a stored int 7 comes back as 7L.
               try {
                  long prefsLong = prefs.getLong(key, 0L);
                  return new Long(prefsLong);
               } catch (ClassCastException e) {
                  return new Long((long) prefs.getInt(key, 0));
               }
            }
         case 3:
            kotlin.ResultKt.throwOnFailure(value);
            prefs = PrefsStore.getPreferences(this.store, this.options);
            if (!prefs.contains(key)) {
               return null;
            } else {
               String defaultList = "";
               String wholeList = prefs.getString(key, defaultList);
               String prefix = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu";
               // Only a string with the bare prefix is decoded here; strings that start with the
               // prefix followed by '!' also pass this first test, so the second test must exclude
               // them.
               boolean hasPrefix = StringsKt.startsWith(wholeList, prefix, false);
               if (hasPrefix) {
                  String jsonPrefix = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu!";
                  boolean hasJsonPrefix = StringsKt.startsWith(wholeList, jsonPrefix, false);
                  if (!hasJsonPrefix) {
                     String encoded = prefs.getString(key, defaultList);
                     // If decoding gives null, result stays null and null is returned.
                     Iterable decodedList = (List) PrefsCodec.decode(encoded, this.store.listCodec);
                     if (decodedList != null) {
                        ArrayList filtered = new ArrayList<>();
                        result = filtered;
                        Iterator iterator = decodedList.iterator();
                        while (iterator.hasNext()) {
                           Object element = iterator.next();
                           // Non-string elements are dropped, so a decoded list of "a", 1, "b"
                           // comes back as "a", "b".
                           if (element instanceof String) {
                              filtered.add(element);
                           }
                        }
                     }

                     return result;
                  }
               }

               // Strings without the prefix, or with the '!' form, give null in this case.
               return null;
            }
         case 4:
            kotlin.ResultKt.throwOnFailure(value);
            prefs = PrefsStore.getPreferences(this.store, this.options);
            if (!prefs.contains(key)) {
               return null;
            } else {
               String defaultString = "";
               return prefs.getString(key, defaultString);
            }
         default:
            kotlin.ResultKt.throwOnFailure(value);
            prefs = PrefsStore.getPreferences(this.store, this.options);
            if (prefs.contains(key)) {
               String stored = prefs.getString(key, "");
               // The '!' form is tested first because any such string also starts with the bare
               // prefix and would otherwise be classed as PLATFORM_ENCODED.
               if (StringsKt.startsWith(stored, "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu!", false)) {
                  result = new StringListResult(stored, StringListLookupResultType.JSON_ENCODED);
               } else {
                  // Only the JSON_ENCODED result carries the stored string; the other two types
                  // carry null.
                  result = StringsKt.startsWith(stored, "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu", false)
                        ? new StringListResult(null, StringListLookupResultType.PLATFORM_ENCODED)
                        : new StringListResult(null, StringListLookupResultType.UNEXPECTED_STRING);
               }
            }
            // result is still null here when the key is absent.
            return result;
      }
   }
}
