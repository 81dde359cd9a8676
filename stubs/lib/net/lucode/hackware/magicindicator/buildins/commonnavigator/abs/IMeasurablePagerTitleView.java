// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a title that tells where its content
// (e.g. its text) lies inside it, so an indicator can fit the content.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
