#!/usr/bin/env bash
# The Android part of the Maven build (called by exec-maven-plugin from pom.xml):
#   resources  unpack the AARs, compile the resources with Debian's aapt, write R and Robolectric's config
#   compile    compile the Kotlin (with kotlin-android-extensions) and Java sources into target/classes
#   compile_tests  compile the tests and the server stand-in (the start's side) into target/test-classes;
#              tests  a private test run outside Maven
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.calvirex.app

resources() {
    # The AARs are unpacked once a build (mvn clean starts anew); R and resources.apk are written each time.
    local res_args=() pkgs=() gen=$T/r-$$
    if [ ! -f $T/aar-x/.done ]; then
        rm -rf $T/aar-x $T/lib-classes && mkdir -p $T/aar-x $T/lib-classes
        for aar in $T/aar/*.aar; do
            local d=$T/aar-x/$(basename "$aar" .aar)
            unzip -q -o "$aar" -d "$d"
            [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/lib-classes
            for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/lib-classes; done
            if [ -d "$d/res" ]; then
                # Debian's aapt 1 can't read a few newer forms: rewrite them in the unpacked copy.
                find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
                find "$d/res" -name '*.xml' -path '*values*' -exec perl -0pi -e 's#<attr (?=[^>]*name="android:)([^>]*?)\s*format="[^"]*"#<attr $1#g' {} +
                find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
            fi
        done
        touch $T/aar-x/.done
    fi
    for d in $T/aar-x/*/; do
        [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
        pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    done
    local assets=()
    [ -d src/main/assets ] && assets=(-A src/main/assets)
    mkdir -p $gen $T/test-classes/com/android/tools
    aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
        "${assets[@]}" -I $FRAMEWORK -J $gen -F $T/resources.apk.tmp
    # The app's R once, with open nested classes; every other package's R extends it.
    local appR=$gen/${APP_PKG//.//}/R.java
    sed -i -E 's/public static final class/public static class/' "$appR"
    local nested
    nested=$(grep -oE 'public static class [a-z_]+' "$appR" | awk '{print $4}')
    for p in $(printf '%s\n' "${pkgs[@]}" $(cat build/r-packages.txt) | sort -u); do
        [ "$p" = "$APP_PKG" ] && continue
        local f=$gen/${p//.//}/R.java
        mkdir -p "$(dirname "$f")"
        { echo "package $p;"; echo "public final class R {"
          for n in $nested; do echo "  public static class $n extends $APP_PKG.R.$n {}"; done
          echo "}"; } > "$f"
    done
    rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources && mv $gen $T/generated-sources/r
    mv $T/resources.apk.tmp $T/resources.apk
    cat > $T/test-classes/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=$APP_PKG
CFG
}

sources() {
    # Every source under src/main/java and stubs/ (stubs/server aside: it is the start's side), or under the
    # folders given, but the paths build/excluded.txt lists.
    local ex roots=("$@")
    [ $# -gt 0 ] || roots=(src/main/java $(ls -d stubs/* | grep -v '^stubs/server$'))
    ex=$(sed -E 's/\s*#.*//' ${EXCLUDED:-build/excluded.txt} | grep -v '^$' | sed -E 's/[.$]/\\&/g; s/[*]/.*/g; s/^/^/; s/$/$/' | paste -sd'|')
    find "${roots[@]}" -type f \( -name '*.kt' -o -name '*.java' \) | sort | { if [ -n "$ex" ]; then grep -vE "$ex"; else cat; fi; }
}

compile() {
    # OUT: where the classes go (default target/classes); a second compile can write elsewhere.
    local out=${OUT:-$T/classes} cp
    mkdir -p "$out"
    cp="$T/lib-classes:$(cat $T/compile.classpath)"
    sources > $out.sources.txt
    find $T/generated-sources/r -name '*.java' >> $out.sources.txt
    local kc
    kc=$(ls $T/kotlinc/*.jar | grep -v android-extensions | paste -sd:)
    java -Xmx3g -cp "$kc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -jvm-target 17 \
        -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -Xplugin=$(ls $T/kotlinc/kotlin-android-extensions-*.jar) \
        -P plugin:org.jetbrains.kotlin.android:package=$APP_PKG \
        -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
        -cp "$cp" -d "$out" @$out.sources.txt
    grep '\.java$' $out.sources.txt > $out.java-sources.txt
    javac -nowarn -encoding UTF-8 --release 17 -proc:none -cp "$out:$cp" -d "$out" @$out.java-sources.txt
}

compile_tests() {
    # The tests (Java), but those build/excluded.txt lists, and the server stand-in into target/test-classes.
    sources src/test/java stubs/server > $T/test-sources.txt
    javac -nowarn -encoding UTF-8 --release 17 -proc:none -d $T/test-classes \
        -cp "$T/classes:$T/lib-classes:$(cat $T/test.classpath)" @$T/test-sources.txt
}

tests() {
    # A private run outside Maven: OUT=<classes> bash build/android.sh tests src/test/java/.../FooTest.java ...
    local out=${OUT:-$T/classes} tout=${OUT:-$T/classes}-test
    local cp="$out:$T/lib-classes:$(cat $T/test.classpath)"
    rm -rf "$tout" && mkdir -p "$tout/com/android/tools"
    cp -r src/test/resources/. "$tout/"
    cp $T/test-classes/com/android/tools/test_config.properties "$tout/com/android/tools/"
    javac -nowarn -encoding UTF-8 --release 17 -cp "$cp" -d "$tout" src/test/java/com/calvirex/app/start/*.java stubs/server/*.java "$@"
    local classes=()
    for f in "$@"; do f=${f#src/test/java/}; f=${f%.java}; classes+=("${f//\//.}"); done
    java -Xmx3g --add-opens=java.base/java.io=ALL-UNNAMED --add-opens=java.base/java.lang=ALL-UNNAMED -Duser.timezone=Asia/Shanghai -Djdk.net.hosts.file=build/hosts -Drobolectric.usePreinstrumentedJars=false -cp "$tout:$cp" org.junit.runner.JUnitCore "${classes[@]}"
}

"$@"
