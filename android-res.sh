#!/bin/sh
# The Android build steps Maven has no plugin for. exec-maven-plugin runs this in
# generate-sources, after maven-dependency-plugin has copied the AARs to target/aar/main
# (compile/runtime scope) and target/aar/test (test scope, e.g. androidx.test:monitor).
#  1. Unpacks each AAR. Its classes.jar (and libs/*.jar) go into target/classes, or
#     target/test-classes for test AARs: Maven puts those folders on every class path
#     it builds (kotlinc, javac, surefire), and it can't put an AAR on one.
#  2. Debian's aapt links src/main/res and the AARs' res against framework-res.apk:
#     R.java with final ids for the app and for each library package, plus a resources apk.
#  0. Copies src/main/java into target/src-main, the pom's source directory, less the
#     first-commit files that the pom lists as not built yet (NOT_BUILT_YET).
#  3. Writes com/android/tools/test_config.properties so that Robolectric (binary
#     resources mode, its default) loads that apk and the manifest.
set -eu
: "${BASEDIR:?}" "${TARGET:?}"
AAPT=${AAPT:-aapt}
JAR=${JAR:-jar}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
AARS=$TARGET/aar
UNPACKED=$AARS/unpacked
R_DIR=$TARGET/generated-sources/r

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

# extract zip $1 into folder $2: unzip is quicker, the JDK's jar is always there
extract() {
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && "$JAR" xf "$1")
  fi
}

rm -rf "$UNPACKED" "$R_DIR" "$TARGET/src-main"
cp -R "$BASEDIR/src/main/java" "$TARGET/src-main"
for f in ${NOT_BUILT_YET:-}; do rm -f "$TARGET/src-main/$f"; done
set -- -S "$BASEDIR/src/main/res"   # for aapt the first -S wins: the app's res come first
extra=""
for scope in main test; do
  if [ "$scope" = main ]; then classes=$TARGET/classes; else classes=$TARGET/test-classes; fi
  for aar in "$AARS/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    d=$UNPACKED/$(basename "$aar" .aar)
    extract "$aar" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$classes"; fi
    done
    if [ "$scope" = main ]; then
      if [ -d "$d/res" ]; then set -- "$@" -S "$d/res"; fi
      # a library whose R.txt lists symbols has classes that read <its package>.R
      if [ -s "$d/R.txt" ]; then extra="$extra:$(manifest_package "$d/AndroidManifest.xml")"; fi
    fi
  done
  # the copies are made afresh each build, so an AAR whose version changed leaves nothing behind
  rm -f "$AARS/$scope"/*.aar "$classes/META-INF/MANIFEST.MF"
done
if [ -d "$BASEDIR/src/main/assets" ]; then set -- "$@" -A "$BASEDIR/src/main/assets"; fi
if [ -n "$extra" ]; then set -- "$@" --extra-packages "${extra#:}"; fi

mkdir -p "$R_DIR"
"$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK" \
  -J "$R_DIR" -F "$TARGET/resources.ap_" "$@"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$(manifest_package "$MANIFEST")
EOF
