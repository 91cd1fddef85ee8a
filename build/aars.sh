#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in target/aars, puts
# their classes on the class path (test-only AARs into test-classes) and links the app's resources
# with theirs through Debian's aapt: R.java for the app, each AAR's package and com.ixvera.tiktok,
# and target/resources.ap_, which Robolectric reads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=()
pkgs=()
unpack() { # $1: the AAR, $2: where its classes go, $3: "res" to link its resources
    local d="$T/aar-x/$(basename "$1" .aar)"
    mkdir -p "$d"
    unzip -qo "$1" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
    for j in "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    rm -rf "$2/META-INF"
    # play-services-auth is here only for a field type; its resources need play-services-base.
    if [ "$3" = res ] && [[ "$1" != *play-services-auth* ]]; then
        if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
        if [ -s "$d/R.txt" ]; then
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    fi
}
for a in "$T"/aars/main/*.aar; do unpack "$a" "$T/classes" res; done
for a in "$T"/aars/test/*.aar; do
    if [ ! -f "$T/aars/main/$(basename "$a")" ]; then unpack "$a" "$T/test-classes" none; fi
done
extra=$(IFS=:; echo "${pkgs[*]}:com.ixvera.tiktok")
stubres=()
if [ -d stubs/res ]; then stubres=(-S stubs/res); fi
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -S src/main/res "${stubres[@]}" "${res[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ixvera.koreansocial
android_merged_assets=$PWD/src/main/assets
PROPS
