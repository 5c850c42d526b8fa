#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: unpack the AARs onto the class paths,
# build R and the resource table with aapt, and tell Robolectric where they are.
set -euo pipefail
target=$1
aar=$target/aar
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$aar/res"
if [ ! -f "$aar/unpacked" ]; then
  for f in "$aar"/all/*.aar; do
    name=$(basename "$f" .aar)
    dest=$target/test-classes
    [ -f "$aar/main/$name.aar" ] && dest=$target/classes
    x=$aar/x/$name
    rm -rf "$x" && mkdir -p "$x" && unzip -q -o "$f" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA'
    done
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      cp -r "$x/res" "$aar/res/$name"
      # Debian's framework-res is API 29: no <id> tag, no lStar, no v30+ folders
      find "$aar/res/$name" -maxdepth 1 -type d -regex '.*-v[3-9][0-9].*' -exec rm -rf {} +
      find "$aar/res/$name" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d' {} +
    fi
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1 >> "$aar/packages"
  done
  touch "$aar/unpacked"
fi
res_args=(-S src/main/res)
for d in "$aar"/res/*/; do res_args+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(sort -u "$aar/packages" | paste -sd:)"
# the manifest tests see also holds the activity that Compose's test rule launches (ui-test-manifest)
sed 's#</application>#<activity android:name="androidx.activity.ComponentActivity" android:exported="true"/></application>#' \
  src/main/AndroidManifest.xml > "$target/test-manifest.xml"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$target/test-manifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.evvelio.app
PROPS
