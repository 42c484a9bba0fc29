#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars: their classes go into
# target/classes, their res into one aapt run that makes R for the app and every library and the
# resource apk that Robolectric reads. Usage: aar.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
out=target/aar
gen=target/generated-sources/r
mkdir -p "$out" "$gen" target/classes target/test-classes/com/android/tools
res_args=()
packages=()
for aar in target/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        # Debian's aapt rejects <id name="x"/>; it takes the same id as an item.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} + 2>/dev/null || true
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # An empty jar (Bugly keeps its classes in libs/) makes unzip warn; that is no error here.
        [ -f "$jar" ] && { unzip -qo "$jar" -d target/classes || true; }
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res \
    "${res_args[@]}" -I "$framework" --extra-packages "$extra" -F target/resources.ap_
root=$(pwd)
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.zenlero.digital.kodakphotoframe.android.mobile
PROPS
