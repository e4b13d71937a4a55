#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aar-files: each into target/aars/<name>, and the classes of its
classes.jar and libs/*.jar into target/classes (target/test-classes for androidx.test), which are on the class paths.
Then compiles src/main/AndroidManifest.xml and src/main/res with the unpacked AARs' res (target/aars)
through Debian's aapt into R classes (the app's and each library package's) and the resource package
that Robolectric loads (located through com/android/tools/test_config.properties on the class path).

aapt 1 reads no aapt2-only forms, and the API level of framework-res.apk lacks some attributes the
libraries name: library res is staged into target/aapt/lib with those forms rewritten.
Usage: python3 build/aapt.py <target dir>
"""
import io, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.garrinia.app'
# libraries whose res overrides others' come first
FIRST = ['com.google.android.material', 'androidx.appcompat', 'androidx.core']

target = os.path.abspath(sys.argv[1])
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
aars = os.path.join(target, 'aars')
work = os.path.join(target, 'aapt')
gen = os.path.join(target, 'generated-sources', 'r')


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:(\w+)/(\w+):', out))


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding='utf-8').read())
    return m.group(1) if m else None


def stage(src, dst, known):
    """Copies one library's res, rewriting what aapt 1 and the older framework can't read."""
    def ok(kind, name):
        return (kind, name) in known

    macros, ids = {}, set()
    for folder in os.listdir(src):
        for name in os.listdir(os.path.join(src, folder)):
            if name.endswith('.xml'):
                text = open(os.path.join(src, folder, name), encoding='utf-8').read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
                ids.update(re.findall(r'"@id/(\w+)"', text))
    os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
    with open(os.path.join(dst, 'values', 'aapt_ids.xml'), 'w', encoding='utf-8') as f:
        f.write('<resources>%s</resources>\n' % ''.join('<item type="id" name="%s"/>' % i for i in sorted(ids)))
    for folder in os.listdir(src):
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out_dir = os.path.join(dst, folder)
            os.makedirs(out_dir, exist_ok=True)
            if not name.endswith('.xml'):
                shutil.copy(path, out_dir)
                continue
            text = open(path, encoding='utf-8').read()
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            for key, value in macros.items():
                text = text.replace('@macro/' + key, value)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
            text = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r'<attr \1', text)
            text = re.sub(r'(<attr name="android:\w+") format="[^"]*"', r'\1', text)
            # attributes, styles items and references the framework package doesn't have
            text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if ok('attr', m.group(1)) else '', text)
            text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>', lambda m: m.group(0) if ok('attr', m.group(1)) else '', text)
            text = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', lambda m: m.group(0) if ok('attr', m.group(1)) else '', text)
            text = re.sub(r'@android:(\w+)/(\w+)', lambda m: m.group(0) if ok(m.group(1), m.group(2)) or m.group(1) == 'id' else '@null', text)
            open(os.path.join(out_dir, name), 'w', encoding='utf-8').write(text)


def symbols(path):
    table = {}
    if os.path.exists(path):
        for line in open(path, encoding='utf-8'):
            parts = line.split(' ', 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_r(package, wanted, ids):
    body = ['package %s;' % package, '', 'public final class R {']
    kinds = {}
    for kind, name in wanted:
        kinds.setdefault(kind, []).append(name)
    for kind in sorted(kinds):
        body.append('    public static final class %s {' % kind)
        for name in sorted(kinds[kind]):
            # a symbol staging dropped (an attribute the framework lacks) keeps a harmless value
            java_type, value = ids.get((kind, name), wanted[(kind, name)])
            body.append('        public static %s %s %s = %s;' % ('final' if java_type == 'int' else '', java_type, name, value))
        body.append('    }')
    body.append('}')
    out = os.path.join(gen, *package.split('.'))
    os.makedirs(out, exist_ok=True)
    open(os.path.join(out, 'R.java'), 'w', encoding='utf-8').write('\n'.join(body) + '\n')


def unpack():
    files = os.path.join(target, 'aar-files')
    for name in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        lib = os.path.join(aars, name[:-4])
        classes = os.path.join(target, 'test-classes' if name.startswith('androidx.test') else 'classes')
        marker = os.path.join(classes, 'META-INF', 'aar-' + name[:-4])
        if os.path.isdir(lib) and os.path.exists(marker):
            continue
        with zipfile.ZipFile(os.path.join(files, name)) as aar:
            aar.extractall(lib)
            for jar in aar.namelist():
                if jar == 'classes.jar' or (jar.startswith('libs/') and jar.endswith('.jar')):
                    with zipfile.ZipFile(io.BytesIO(aar.read(jar))) as inner:
                        inner.extractall(classes, [n for n in inner.namelist() if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])
        os.makedirs(os.path.dirname(marker), exist_ok=True)
        open(marker, 'w').close()


def main():
    unpack()
    known = framework_attrs()
    shutil.rmtree(work, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    libs = []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        lib = os.path.join(aars, name)
        manifest = os.path.join(lib, 'AndroidManifest.xml')
        if name.startswith('androidx.test') or not os.path.exists(manifest):
            continue
        libs.append((name, lib, manifest_package(manifest)))
    libs.sort(key=lambda l: (next((i for i, p in enumerate(FIRST) if l[0].startswith(p)), len(FIRST)), l[0]))

    res_dirs = [os.path.join(root, 'src', 'main', 'res')]
    for name, lib, _ in libs:
        if os.path.isdir(os.path.join(lib, 'res')):
            dst = os.path.join(work, 'lib', name)
            stage(os.path.join(lib, 'res'), dst, known)
            res_dirs.append(dst)
    # aapt 1 knows no res/navigation: it is staged as xml/, and R.navigation keeps the same ids
    app_res = os.path.join(work, 'app')
    shutil.copytree(os.path.join(root, 'src', 'main', 'res'), app_res)
    nav = os.path.join(app_res, 'navigation')
    if os.path.isdir(nav):
        os.makedirs(os.path.join(app_res, 'xml'), exist_ok=True)
        for name in os.listdir(nav):
            shutil.move(os.path.join(nav, name), os.path.join(app_res, 'xml', name))
        os.rmdir(nav)
    res_dirs[0] = app_res

    raw = os.path.join(work, 'java')
    os.makedirs(raw, exist_ok=True)
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(root, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', raw, '-F', apk, '--output-text-symbols', work]
    for d in res_dirs:
        cmd += ['-S', d]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)

    ids = symbols(os.path.join(work, 'R.txt'))
    if os.path.isdir(nav.replace(app_res, os.path.join(root, 'src', 'main', 'res'))):
        for name in os.listdir(os.path.join(root, 'src', 'main', 'res', 'navigation')):
            key = ('xml', name[:-4])
            ids[('navigation', name[:-4])] = ids[key]
    write_r(APP_PACKAGE, ids, ids)
    for name, lib, package in libs:
        if package and package != APP_PACKAGE:
            write_r(package, symbols(os.path.join(lib, 'R.txt')), ids)

    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(root, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % apk)


if __name__ == '__main__':
    main()
