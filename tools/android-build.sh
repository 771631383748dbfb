#!/usr/bin/env bash
# Run by the build (pom.xml, antrun) after Maven has copied the AARs to target/aars: unpacks them,
# puts their classes on the classpath, makes R and target/resources.ap_ with Debian's aapt, and
# writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
framework=/usr/share/android-framework-res/framework-res.apk

# unpack <folder of AARs> <classes folder>: prints each unpacked AAR's folder
unpack() {
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        dir=target/aar/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF'
        done
        echo "$dir"
    done
}

unpack target/aars/test target/test-classes > /dev/null
res=() packages=()
for dir in $(unpack target/aars/main target/classes); do
    [ -d "$dir/res" ] || continue
    # aapt v1 does not know the <id name="x"/> shorthand
    find "$dir/res" -path '*/values*' -name '*.xml' \
        -exec sed -i 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.ralrorex.saraikistatus
PROPERTIES
