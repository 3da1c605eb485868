package com.torrono.ott.lib.im.pomelo.protobuf;

/**
 * Protobuf wire types of the Pomelo schema's field types. The constant names are the schema's type
 * names with a leading underscore; any other type name is a nested message.
 */
public enum WireType {
    _uInt32(0), _sInt32(0), _int32(0),
    _double(1),
    _string(2), _message(2),
    _float(5),
    ;

    public final int value;

    WireType(int value) {
        this.value = value;
    }

    /**
     * Accepts the type name with or without the leading underscore ("string" or "_string").
     */
    public static WireType valueOfType(String type) {
        String name = type != null && type.startsWith("_") ? type : "_" + type;
        for (WireType wireType : values()) {
            if (wireType.name().equals(name)) {
                return wireType;
            }
        }
        return _message;
    }
}
