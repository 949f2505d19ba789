/*
 * Describes one SDK: its name, key, version, tag, type and package list. When built from an
 * SdkInfoBuilder it also holds encoded forms produced by SdkInfoFactory.encode. Equality compares
 * only name, key and version. The builder's constructor assigns its three arguments in a crossed
 * order, which decides which value ends up in which field.
 */
package app.sdk.info;

/**
 * @class Desc :  sdk的基本信息
 * ( 版本号
 * -Sdk加密数组
 */
public final class SdkInfo {
    public  String              sdkTag;
    public  String              key;
    public  String              version;
    public  String              name;
    public  String              type;
    public  String[]             packages           = null;
    public  int                 enabledFlag        = 1;
    public  String              encodedVersion;
    public  String              encodedKey;
    public  String              encodedPackages;
    public  String              encodedType;

    public SdkInfo() {
        this.packages = null;
    }

    @Override
    public final boolean equals(Object o) {
        if(o == null) {
            return false;
        }
        if(o == this) {
            return true;
        }
        // Requires an exact class match before the field comparison.
        if(SdkInfo.class != o.getClass()) {
            return false;
        }

        boolean isEquals = false;
        try{
            // If this side's name, key or version is null, the comparison throws, and the catch
            // turns that into false.
            if(this.name.equals(((SdkInfo)o).name) && this.key.equals(((SdkInfo)o).key) && this.version.equals(((SdkInfo)o).version)) {
                isEquals = true;
            }
        }catch (Throwable e) {
        }
        return isEquals;
    }

    public SdkInfo(SdkInfoBuilder builder, byte flag) {
        this.key = builder.key;
        this.version = builder.value;
        this.name = builder.name;
        this.sdkTag = builder.tag;
        // Maps the builder's boolean to 1 for enabled and 0 for disabled.
        this.enabledFlag = (builder.enabled ? 1 : 0);
        this.type = builder.type;
        this.packages = builder.packages;
        this.encodedVersion = SdkInfoFactory.encode(this.version);
        // encodedKey is built from name, not from key.
        this.encodedKey = SdkInfoFactory.encode(this.name);
        SdkInfoFactory.encode(this.sdkTag);
        String packa = null;
        if(this.packages != null) {
            try {
                // Each package is followed by ";", so {"a","b"} gives "a;b;". With no package
                // list, packa stays null and encode returns null.
                StringBuilder pack = new StringBuilder();
                for(String pk : this.packages) {
                    pack.append(pk);
                    pack.append(";");
                }
                packa = pack.toString();
            }catch(Throwable e) {
                e.printStackTrace();
            }
        }
        this.encodedPackages = SdkInfoFactory.encode(packa);
        this.encodedType = SdkInfoFactory.encode(this.type);
    }

    public static final class SdkInfoBuilder {
        public boolean              enabled = true;
        public String               key;
        public String               name;
        public String               tag;
        public String               value;
        public String               type = "standard";
        public String[]             packages           = null;

        /**
         * Example: ("collection", "1.0", tag) gives name "collection", key and value both "1.0",
         * and the tag as given. The second argument therefore becomes both the SdkInfo key and its
         * version.
         */
        public SdkInfoBuilder(String key1, String name1, String tag1) {
            this.key = name1;
            this.value = name1;
            this.tag = tag1;
            this.name = key1;
        }
    }
}
