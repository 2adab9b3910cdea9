#!/usr/bin/env bash
# Build step (generate-sources): the sources in the build, R from Debian's aapt, the AARs'
# classes, and the config through which Robolectric finds the app's resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Sources: src/main/java and stubs/java, less what excludes.txt lists (a file, or a folder
#    ending in / for the files directly in it).
rm -rf "$T/build-src"; mkdir -p "$T/build-src"
mapfile -t EXCL < <(grep -v '^\s*#' excludes.txt | sed '/^\s*$/d')
for root in src/main/java stubs/java; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' -o -path './META-INF/*' \)) | while read -r f; do
    f=${f#./}
    skip=; dir="$root/$(dirname "$f")/"
    for p in "${EXCL[@]}"; do
      if [ "$p" = "$root/$f" ] || [ "$p" = "$dir" ]; then skip=1; break; fi
    done
    [ -n "$skip" ] && continue
    mkdir -p "$T/build-src/$(dirname "$f")"; cp "$root/$f" "$T/build-src/$f"
  done
done

# 2. The AARs, unpacked once each, with the text fix-ups that aapt v1 needs.
unpack() { # aar-dir out-dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$2/$(basename "$aar" .aar)"
    [ -d "$d" ] && continue
    [ "$2" = "$T/test-aar" ] && [ -e "$T/aars/$(basename "$aar")" ] && continue
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<attr name="android:lStar"\s*/>##g' \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
      find "$d/res" -path '*values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e \
        's#(<declare-styleable\b.*?</declare-styleable>)#my $s=$1; $s =~ s/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g; $s =~ s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; $s#gse'
      for f in "$d"/res/layout*/material_*.xml; do
        if [ -e "$f" ]; then sed -i 's#"@id/#"@+id/#g' "$f"; fi
      done
    fi
  done
}
unpack "$T/aars" "$T/aar"
unpack "$T/test-aars" "$T/test-aar"

# 3. R for the app and every library package, and the resources.ap_ Robolectric reads.
RES_ARGS=(); PKGS=()
for d in "$T"/aar/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
done
# the project's own R packages beside com.ixdetor.xmfforb
PKGS+=(com.tencent.qcloud.tim.tuikit.live com.tencent.qcloud.tim.uikit com.veldavan.face.ocr
       com.veldavan.face.verify com.veldavan.face.baseverify LorvaVia.ZhySelectView)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
STAMP="$T/aapt.stamp"
if [ ! -f "$STAMP" ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$T/aar" -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  rm -rf "$T/generated-sources/r" "$T/generated-sources/r-lib"; mkdir -p "$T/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" -A src/main/assets \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
    -F "$T/resources.ap_"
  # core reads this field; aapt v1 drops android:lStar, so it is added back (as lStar's index)
  grep -rl 'int ColorStateListItem_lStar' "$T/generated-sources/r" | xargs -r sed -i -E \
    's/(public static final int ColorStateListItem_lStar = ([0-9]+);)/\1\n        public static final int ColorStateListItem_android_lStar = \2;/'
  # the libraries' R classes apart from the app's: Kotlin reads only the app's (with the libraries'
  # R sources beside it, it can't see nested classes of those packages in their jars)
  mkdir -p "$T/generated-sources/r-lib"
  (cd "$T/generated-sources/r" && find . -name R.java) | while read -r r; do
    case "$r" in
      ./com/ixdetor/*|./com/tencent/*|./com/veldavan/*|./LorvaVia/*) ;;
      *) mkdir -p "$T/generated-sources/r-lib/$(dirname "$r")"; mv "$T/generated-sources/r/$r" "$T/generated-sources/r-lib/$r" ;;
    esac
  done
  # R2: ButterKnife's library-style copy of R, as @BindView(R2.id.x) reads it
  sed -e 's/public final class R {/public final class R2 {/' \
    "$T/generated-sources/r/com/ixdetor/xmfforb/R.java" > "$T/generated-sources/r/com/ixdetor/xmfforb/R2.java"
  touch "$STAMP"
fi

# 4. The AARs' classes on the class path.
mkdir -p "$T/classes" "$T/test-classes"
for d in "$T"/aar/*/; do
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -e "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
  done
done
for d in "$T"/test-aar/*/; do
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -e "$j" ]; then unzip -q -o "$j" -d "$T/test-classes"; fi
  done
done

# 5. Robolectric's view of the app.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ixdetor.xmfforb
PROPS
