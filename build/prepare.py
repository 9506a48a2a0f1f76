#!/usr/bin/env python3
"""Makes the Android parts that Gradle would make, for the Maven build (see README).

Unpacks each AAR that target/aars.txt lists (written by maven-dependency-plugin in `initialize`):
its classes go to target/classes (test-only ones, from aars-test.txt, to target/test-classes),
its res/ is mended for Debian's aapt v1. aapt then builds
target/resources.ap_ and the app's R; each library package gets an R with the app's values.
Last, Robolectric's test_config.properties points at the manifest and the resource apk.
"""
import os
import re
import subprocess
import sys
import zipfile
from pathlib import Path

ROOT = Path(__file__).resolve().parent.parent
TARGET = ROOT / "target"
AARS = TARGET / "aars"
GEN_R = TARGET / "generated-sources" / "r"
CLASSES = TARGET / "classes"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.jalvario.richabsensi"
# These library R classes are kept by hand in src/main/java with their own values.
KEPT_R = {"androidx.cardview", "androidx.recyclerview", "androidx.lifecycle.viewmodel.ktx"}


def unpack(aar, classes=CLASSES):
    out = AARS / Path(aar).stem
    if not out.exists():
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [out / "classes.jar"] + sorted((out / "libs").glob("*.jar"))
        for jar in jars:
            if jar.exists():
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
        if (out / "res").exists():
            mend_res(out / "res")
    return out


def mend_res(res):
    """aapt v1 refuses three things that AAPT2-built libraries hold."""
    for xml in res.glob("values*/*.xml"):
        text = xml.read_text(encoding="utf-8")
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                     lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)
        if new != text:
            xml.write_text(new, encoding="utf-8")


def declare_ids(res_dirs):
    """Declares every id the library res mention, so forward @id references resolve."""
    ids = set()
    for res in res_dirs:
        for xml in res.rglob("*.xml"):
            ids.update(re.findall(r"@\+?id/([A-Za-z0-9_.]+)", xml.read_text(encoding="utf-8")))
    values = TARGET / "ids-res" / "values"
    values.mkdir(parents=True, exist_ok=True)
    items = "".join('    <item type="id" name="%s"/>\n' % i for i in sorted(ids))
    (values / "ids.xml").write_text("<resources>\n%s</resources>\n" % items, encoding="utf-8")
    return values.parent


def read_symbols(path):
    symbols = {}
    for line in path.read_text(encoding="utf-8").splitlines():
        parts = line.split(" ", 3)
        if len(parts) >= 3:
            symbols[(parts[1], parts[2])] = line
    return symbols


def write_library_r(package, lines, app_symbols):
    by_type = {}
    for line in lines:
        parts = line.split(" ", 3)
        if len(parts) < 3:
            continue
        app_line = app_symbols.get((parts[1], parts[2]))
        if app_line is None:
            continue
        kind, rtype, name, value = app_line.split(" ", 3)
        by_type.setdefault(rtype, []).append(
            "        public static final %s %s = %s;\n" % (kind, name, value.strip()))
    body = "".join("    public static final class %s {\n%s    }\n" % (t, "".join(f))
                   for t, f in sorted(by_type.items()))
    out = GEN_R / package.replace(".", "/") / "R.java"
    out.parent.mkdir(parents=True, exist_ok=True)
    out.write_text("package %s;\n\npublic final class R {\n%s}\n" % (package, body), encoding="utf-8")


def main():
    aars = [a for a in (TARGET / "aars.txt").read_text().strip().split(os.pathsep) if a]
    CLASSES.mkdir(parents=True, exist_ok=True)
    unpacked = [unpack(a) for a in aars]
    for aar in (TARGET / "aars-test.txt").read_text().strip().split(os.pathsep):
        if aar and aar not in aars:  # test-only libraries: no resources
            unpack(aar, TARGET / "test-classes")
    res_dirs = [u / "res" for u in unpacked if (u / "res").exists()]
    GEN_R.mkdir(parents=True, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", str(ROOT / "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", str(ROOT / "src/main/res")]
    for res in res_dirs:
        cmd += ["-S", str(res)]
    cmd += ["-S", str(declare_ids(res_dirs))]
    if (ROOT / "src/main/assets").exists():
        cmd += ["-A", str(ROOT / "src/main/assets")]
    cmd += ["-J", str(GEN_R), "--output-text-symbols", str(TARGET), "-F", str(TARGET / "resources.ap_")]
    if subprocess.call(cmd) != 0:
        sys.exit("aapt failed")

    app_symbols = read_symbols(TARGET / "R.txt")
    for u in unpacked:
        manifest, rtxt = u / "AndroidManifest.xml", u / "R.txt"
        if not (manifest.exists() and rtxt.exists()):
            continue
        package = re.search(r'package="([^"]+)"', manifest.read_text(encoding="utf-8")).group(1)
        if package not in KEPT_R and package != APP_PACKAGE:
            write_library_r(package, rtxt.read_text(encoding="utf-8").splitlines(), app_symbols)

    config = TARGET / "test-classes" / "com" / "android" / "tools" / "test_config.properties"
    config.parent.mkdir(parents=True, exist_ok=True)
    config.write_text("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                      % (ROOT / "src/main/AndroidManifest.xml", TARGET / "resources.ap_", APP_PACKAGE))


if __name__ == "__main__":
    main()
