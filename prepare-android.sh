#!/bin/sh
# Android build steps Maven has no plugin for. Run by exec-maven-plugin in generate-sources as
#   sh prepare-android.sh <basedir> <build dir>
# 1. Unzips every AAR that maven-dependency-plugin copied to <build dir>/aar-files/{main,test}/
#    into <build dir>/aar/<name>/, and unzips its classes.jar (and libs/*.jar) into
#    <build dir>/classes (main) or <build dir>/test-classes (test): that puts the AAR's classes
#    on javac's, kotlinc's and Surefire's class path.
# 2. Runs aapt (Android 10's aapt1, Debian package aapt) over src/main/res plus every main AAR's
#    res/ and <build dir>/assets (src/main/assets plus data.db built from src/main/sql/data.sql),
#    against framework-res.apk (Debian package android-framework-res):
#    writes R.java for the app package and for each AAR package (--extra-packages) to
#    <build dir>/generated-sources/r, and the resource package <build dir>/resources.ap_ that
#    Robolectric loads (see src/test/resources/com/android/tools/test_config.properties).
set -eu
base=$1
out=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

for tool in aapt unzip; do
    command -v $tool >/dev/null || { echo "$tool not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$out/aar"
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/r"

res="-S $base/src/main/res"   # the app's res first: the first -S wins, later ones are overlays
pkgs=""
for scope in main test; do
    if [ $scope = main ]; then dest=$out/classes; else dest=$out/test-classes; fi
    for aar in "$out/aar-files/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$out/aar/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$dest"
        done
        [ $scope = main ] || continue
        if [ -d "$dir/res" ]; then
            # aapt1 does not know the <id name="x"/> shorthand newer AARs use: write it the old way.
            # androidx.core >= 1.7 declares android:lStar (API 31) in a styleable, unknown to the
            # API 29 framework-res.apk: declare a float attr android_lStar instead, which keeps the
            # R.styleable.ColorStateListItem_android_lStar field core's code reads (a no-op for
            # core <= 1.6).
            find "$dir/res" -path '*/values*' -name '*.xml' -exec \
                sed -i -e 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' \
                       -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#' {} +
            res="$res -S $dir/res"
        fi
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && pkgs="$pkgs $pkg"
    done
done
pkgs=$(for p in $pkgs; do echo "$p"; done | sort -u | paste -sd: -)

# The asset data.db is built from its SQL source src/main/sql/data.sql with sqlite3 (Debian
# package sqlite3) into a copy of src/main/assets: aapt1 takes one -A folder.
command -v sqlite3 >/dev/null || { echo "sqlite3 not found: apt-get install -y sqlite3" >&2; exit 1; }
rm -rf "$out/assets"
mkdir -p "$out/assets"
[ -d "$base/src/main/assets" ] && cp -R "$base/src/main/assets/." "$out/assets/"
sqlite3 "$out/assets/data.db" < "$base/src/main/sql/data.sql"
assets="-A $out/assets"

# aapt1 knows API 29's attributes only: give it the manifest without the API 33 one
# (Robolectric reads the manifest itself, attribute included).
mkdir -p "$out/aapt-manifest"
sed 's/android:enableOnBackInvokedCallback="[a-z]*"//' "$base/src/main/AndroidManifest.xml" > "$out/aapt-manifest/AndroidManifest.xml"

# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
    -M "$out/aapt-manifest/AndroidManifest.xml" \
    -I "$framework" \
    $res $assets \
    -J "$out/generated-sources/r" \
    ${pkgs:+--extra-packages "$pkgs"} \
    -F "$out/resources.ap_"
