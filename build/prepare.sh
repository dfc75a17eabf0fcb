#!/bin/bash
# Runs before compiling: unpacks the AARs that Maven copied into <build dir>/aar, puts their
# classes on the class path (<build dir>/classes; Robolectric's own AARs, in <build dir>/aar-test,
# go to <build dir>/test-classes), makes R with Debian's aapt over src/main/res and
# the AARs' res, packs the resources and assets into <build dir>/resources.ap_ and tells
# Robolectric where they are (com/android/tools/test_config.properties on the test class path).
set -euo pipefail
out=$(realpath -m "${1:-target}")
rm -rf "$out/aars" "$out/generated-sources/r"
mkdir -p "$out/aars" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=()
packages=()
for aar in "$out"/aar/*.aar; do
    dir="$out/aars/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    unzip -q -o "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes" -x 'META-INF/*'
    done
    if [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ]; then
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$out"/aar-test/*.aar; do
    unzip -q -o -p "$aar" classes.jar > "$out/aars/test.jar"
    unzip -q -o "$out/aars/test.jar" -d "$out/test-classes"
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=fenmeno.effect.photo
PROPS
