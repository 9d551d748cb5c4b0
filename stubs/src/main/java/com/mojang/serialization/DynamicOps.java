// Stand-in for DataFixerUpper's DynamicOps: a data format, turned to and from the Gson tree the codecs read.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface DynamicOps<T> {
    JsonElement toJson(T value);

    T fromJson(JsonElement json);
}
